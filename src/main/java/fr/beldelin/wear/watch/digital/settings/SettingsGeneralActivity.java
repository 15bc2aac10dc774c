/*
 * Builds the general settings screen: screen-on duration, time format, vibration and left-handed
 * options, all passed true so none is gated by premium access. onCreate also prepares a list of
 * time zone labels. The first label is a fixed string resource, and each one after it comes from
 * an id in the timezones array.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * The Settings General Activity.
 *
 */
public class SettingsGeneralActivity extends AbstractSettingsActivity {

    /**
     * Filled in onCreate. Index 0 holds the timezone1 string, so the zone at index i of the array
     * sits at i + 1 here.
     */
    private ArrayList<String> mTzArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String[] zones = getResources().getStringArray(R.array.timezones);
        mTzArray = new ArrayList<>();
        mTzArray.add(getResources().getString(R.string.timezone1));
        for (int i = 0; i < zones.length; ++i) {
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognize, so a
            // mistyped id still yields a label rather than an error.
            mTzArray.add(Utils.displayTimeZone(TimeZone.getTimeZone(zones[i])));
        }
    }

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        AbstractMainSettingsActivity.canAccessPremiumSettings();

        data.add(new ConfigData.SpinnerConfigItem(true, "SCREEN_ON_DURATION", config, 0, R.string.screenOn, R.array.screenOn_arrays, -1));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.screenOnDesc));
        data.add(new ConfigData.SwitchConfigItem(true, "TWELVE_MODE", config, 0, R.string.twelveMode));
        data.add(new ConfigData.SwitchConfigItem(true, "LEADING_ZERO", config, 0, R.string.leadingZero));
        data.add(new ConfigData.SwitchConfigItem(true, "VIBRATE_BLUETOOTH", config, 0, R.string.vibrateBlueTooth));
        data.add(new ConfigData.SwitchConfigItem(true, "VIBRATE", config, 0, R.string.vibrate));
        data.add(new ConfigData.SwitchConfigItem(true, "LEFTY", config, 0, R.string.lefty));

        setData(data);
    }
}
