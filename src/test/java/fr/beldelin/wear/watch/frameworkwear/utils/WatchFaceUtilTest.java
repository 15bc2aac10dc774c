package fr.beldelin.wear.watch.frameworkwear.utils;

import static org.junit.Assert.assertEquals;
import static fr.beldelin.wear.watch.digital.WatchHost.idle;

import android.content.Context;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.framework.BaseConfig;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceUtilTest {
    private static final String PATH = BaseConfig.BASE_PATH_WITH_FEATURE;
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void overwriteKeepsOtherKeysAndReachesListenerAndFetch() {
        DataMap initial = new DataMap();
        initial.putInt("TEXT_COLOR", 5);
        initial.putInt("TWELVE_MODE", 0);
        WatchFaceUtil.putConfigDataItem(mContext, PATH, initial);
        idle();
        final List<DataMap> heard = new ArrayList<>();
        Wearable.getDataClient(mContext).addListener(events -> {
            for (DataEvent event : events) {
                heard.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
            }
        });

        DataMap update = new DataMap();
        update.putInt("TWELVE_MODE", 1);
        WatchFaceUtil.overwriteKeysInConfigDataMap(mContext, PATH, update, null);
        idle();

        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).getInt("TWELVE_MODE"));
        assertEquals(5, heard.get(0).getInt("TEXT_COLOR"));
        final DataMap[] fetched = new DataMap[1];
        WatchFaceUtil.fetchConfigDataMap(mContext, PATH, config -> fetched[0] = config);
        idle();
        assertEquals(heard.get(0), fetched[0]);
    }
}
