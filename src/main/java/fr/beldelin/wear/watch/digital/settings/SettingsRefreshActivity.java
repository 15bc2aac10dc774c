/*
 * Lists two refresh spinners, one for heart rate and one for weather, both open to every user,
 * once the configuration is fetched.
 */
package fr.beldelin.wear.watch.digital.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * The Settings Refresh Activity.
 *
 */
public class SettingsRefreshActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        // Heart refresh defaults to index 2 and weather to index 1 of their own arrays. -1 is
        // passed where the shortcut spinners give a drawable array.
        data.add(new ConfigData.SpinnerConfigItem(true, "HEART_REFRESH", config, 2, R.string.heartRefresh, R.array.heartRefresh_arrays, -1));
        data.add(new ConfigData.SpinnerConfigItem(true, "WEATHER_REFRESH", config, 1, R.string.weatherRefresh, R.array.weatherRefresh_arrays, -1));

        setData(data);
    }
}
