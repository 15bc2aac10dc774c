/*
 * Lists the ambient-mode settings once the configuration DataMap has been fetched and hands them
 * to setData in display order. Each setting has a string key and a default. The full-ambient
 * spinner and the keep switch take the premium flag as their first argument, while the color,
 * decoration and burn protection items pass true. Each helper item carries only a description
 * string and sits right after the item it explains.
 */
package fr.beldelin.wear.watch.digital.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * The Settings Ambient Activity.
 *
 */
public class SettingsAmbientActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        // Queried once so both premium-gated items see the same value.
        final boolean canAccessPremiumSettings = AbstractMainSettingsActivity.canAccessPremiumSettings();

        data.add(new ConfigData.SpinnerConfigItem(canAccessPremiumSettings, "AMBIENT_FULL", config, 0, R.string.ambientFull, R.array.ambientFull_arrays, -1));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientFullDesc));
        // -1 is passed where the other items give a numeric default, and the choices come from
        // color_ambient_array.
        data.add(new ConfigData.ColorConfigItem(true, "AMBIENT_LUMINOSITY", config, -1, R.array.color_ambient_array, R.string.ambientColor));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientColorDesc));
        data.add(new ConfigData.SwitchConfigItem(true, "AMBIENT_DECO", config, 1, R.string.ambientDeco));
        data.add(new ConfigData.SwitchConfigItem(true, "BURNPROTECT", config, 0, R.string.ambientProtect));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientProtectDesc));
        data.add(new ConfigData.SwitchConfigItem(canAccessPremiumSettings, "AMBIENT_KEEP", config, 0, R.string.ambientKeep));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientKeepDesc));

        setData(data);
    }
}
