package fr.beldelin.wear.watch.frameworkwear.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil;

import java.util.List;

/**
 * A watch settings screen: reads the watch face's config item, lets the subclass build its rows from
 * it, shows them in a scrolling list, and writes each change back into the config item.
 */
public abstract class AbstractSettingsActivity extends FragmentActivity {

    private LinearLayout mList;

    /**
     * Builds the rows from the current config (empty when none is stored yet) and calls setData.
     */
    protected abstract void onFetched(DataMap config);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ScrollView scroll = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        final int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mList.setPadding(pad, pad, pad, pad);
        scroll.addView(mList);
        setContentView(scroll);

        WatchFaceUtil.fetchConfigDataMap(this, AbstractWearApplication.getInstance().getFeaturePath(), this::onFetched);
    }

    protected void setData(List<ConfigData.ConfigItemType> data) {
        mList.removeAllViews();
        for (ConfigData.ConfigItemType item : data) {
            mList.addView(item.createView(this));
        }
    }

    /**
     * Writes one key of the config item; the watch face applies it.
     */
    protected void writeConfig(String key, int value) {
        final DataMap keys = new DataMap();
        keys.putInt(key, value);
        WatchFaceUtil.overwriteKeysInConfigDataMap(this, AbstractWearApplication.getInstance().getFeaturePath(), keys, null);
    }
}
