/*
 * Lists the display settings after the configuration is fetched: three color pickers and one
 * switch, all passed true as their first argument.
 */
package fr.beldelin.wear.watch.digital.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * The Settings Display Activity.
 *
 */
public class SettingsDisplayActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        // Color defaults are resolved from color resources each time the configuration is fetched.
        // All three pickers share color_main_array, and BORDER_COLOR is the key that
        // WearApplication reports as its color setting.
        data.add(new ConfigData.ColorConfigItem(true, "BACKGROUND_COLOR", config, getResources().getColor(R.color.grey100_color_needle), R.array.color_main_array, R.string.bgColor));
        data.add(new ConfigData.ColorConfigItem(true, "BORDER_COLOR", config, getResources().getColor(R.color.purple400_color_widgets_border), R.array.color_main_array, R.string.borderColor));
        data.add(new ConfigData.ColorConfigItem(true, "TEXT_COLOR", config, getResources().getColor(R.color.grey900_color_watch_background), R.array.color_main_array, R.string.textColor));
        data.add(new ConfigData.SwitchConfigItem(true, "ROUND_DATE", config, 0, R.string.roundDate));

        setData(data);
    }
}
