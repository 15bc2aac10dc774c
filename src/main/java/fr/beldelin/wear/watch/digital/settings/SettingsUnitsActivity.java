/*
 * Lists the weather and distance unit spinners once the configuration DataMap is fetched. Both are
 * open to every user and both default to the first entry of their arrays.
 */
package fr.beldelin.wear.watch.digital.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * The Settings Units Activity.
 *
 */
public class SettingsUnitsActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        // Each unit setting keeps its own key, so weather and distance units change independently.
        data.add(new ConfigData.SpinnerConfigItem(true, "WEATHER_UNIT", config, 0, R.string.weatherUnit, R.array.weatherUnit_arrays, -1));
        data.add(new ConfigData.SpinnerConfigItem(true, "DISTANCE_UNIT", config, 0, R.string.distanceUnit, R.array.distanceUnit_arrays, -1));

        setData(data);
    }
}
