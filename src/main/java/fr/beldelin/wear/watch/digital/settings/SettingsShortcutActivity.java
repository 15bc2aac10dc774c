/*
 * Builds the shortcut settings after the configuration is fetched: one spinner per screen corner
 * plus a switch to hide shortcuts, all gated by the premium flag. The four corner spinners share
 * the same label and icon arrays, so an index picks the same shortcut in every corner. Their
 * defaults are BaseConfig shortcut constants.
 */
package fr.beldelin.wear.watch.digital.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * The Settings Shortcut Activity.
 *
 */
public class SettingsShortcutActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        // This description is a HelperConfigItem and leads the screen, unlike the inner helper
        // that follows the hide switch.
        data.add(new ConfigData.HelperConfigItem("", config, R.string.shortcutsDesc));

        // Fetched once so every item on this screen agrees on premium access.
        final boolean canAccessPremiumSettings = AbstractMainSettingsActivity.canAccessPremiumSettings();

        data.add(new ConfigData.SpinnerConfigItem(canAccessPremiumSettings, "SHORTCUT_TLEFT", config, BaseConfig.SHORTCUT_FLASHLIGHT, R.string.shortcutTLeft, R.array.shortcut_arrays, R.array.shortcut_drawable_arrays));
        // Each corner passes a different default, so the corners do not all start on the same
        // shortcut.
        data.add(new ConfigData.SpinnerConfigItem(canAccessPremiumSettings, "SHORTCUT_TRIGHT", config, BaseConfig.SHORTCUT_TIMER, R.string.shortcutTRight, R.array.shortcut_arrays, R.array.shortcut_drawable_arrays));
        data.add(new ConfigData.SpinnerConfigItem(canAccessPremiumSettings, "SHORTCUT_BLEFT", config, BaseConfig.SHORTCUT_DESKCLOCK, R.string.shortcutBLeft, R.array.shortcut_arrays, R.array.shortcut_drawable_arrays));
        data.add(new ConfigData.SpinnerConfigItem(canAccessPremiumSettings, "SHORTCUT_BRIGHT", config, BaseConfig.SHORTCUT_STOPWATCH, R.string.shortcutBRight, R.array.shortcut_arrays, R.array.shortcut_drawable_arrays));
        // The hide switch defaults to 0 and takes the same premium flag as the corner spinners.
        data.add(new ConfigData.SwitchConfigItem(canAccessPremiumSettings, "SHORTCUT_HIDE", config, 0, R.string.hideShortcut));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.hideShortcutDesc));

        setData(data);
    }
}
