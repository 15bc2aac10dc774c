package fr.beldelin.wear.watch.frameworkwear.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableHub;
import com.google.android.gms.wearable.WearableListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.framework.BaseConfig;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceUtilTest {
    private static final String PATH = BaseConfig.BASE_PATH_WITH_FEATURE;
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    public static class PeerService extends WearableListenerService {
        final List<Node> mLost = new ArrayList<>();

        @Override
        public void onPeerDisconnected(Node peer) {
            mLost.add(peer);
        }
    }

    @Test
    public void messageToNodeTakenAwayIsNotDelivered() {
        PeerService service = Robolectric.buildService(PeerService.class).create().get();
        final List<String> received = new ArrayList<>();
        Wearable.getMessageClient(mContext).addListener(event -> received.add(event.getPath()));
        Task<List<Node>> nodes = Wearable.getNodeClient(mContext).getConnectedNodes();
        idle();
        Node phone = nodes.getResult().get(0);

        WearableHub.setNodeConnected(mContext, false);
        Task<Integer> sent = Wearable.getMessageClient(mContext).sendMessage(phone.getId(), PATH + "/watchfacepremium", null);
        idle();
        assertFalse(sent.isSuccessful());
        assertTrue(received.isEmpty());
        assertEquals(phone, service.mLost.get(0));

        WearableHub.setNodeConnected(mContext, true);
        Wearable.getMessageClient(mContext).sendMessage(phone.getId(), PATH + "/watchfacepremium", null);
        idle();
        assertEquals(PATH + "/watchfacepremium", received.get(0));
    }
}
