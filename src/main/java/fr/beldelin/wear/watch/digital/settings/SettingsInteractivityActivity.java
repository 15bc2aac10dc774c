/*
 * Builds the interactivity settings after the configuration is fetched: a leading description,
 * then the interaction mode spinner and two switches, each taking the premium flag.
 */
package fr.beldelin.wear.watch.digital.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * The Settings Interactivity Activity.
 *
 */
public class SettingsInteractivityActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        final ArrayList<ConfigData.ConfigItemType> data = new ArrayList<>();

        // The top helper is added before the premium check and does not depend on it.
        data.add(new ConfigData.HelperConfigItem("", config, R.string.interactivDesc));

        final boolean canAccessPremiumSettings = AbstractMainSettingsActivity.canAccessPremiumSettings();

        // INTERACTIV_MODE defaults to entry 2 of interactivity_arrays, while the two switches
        // below default to 0.
        data.add(new ConfigData.SpinnerConfigItem(canAccessPremiumSettings, "INTERACTIV_MODE", config, 2, R.string.interactivWidget, R.array.interactivity_arrays, -1));
        data.add(new ConfigData.SwitchConfigItem(canAccessPremiumSettings, "TOUCH_AREAS", config, 0, R.string.touchAreas));
        data.add(new ConfigData.SwitchConfigItem(canAccessPremiumSettings, "LOCKER", config, 0, R.string.locker));
        data.add(new ConfigData.InnerHelperConfigItem("", config, R.string.lockerDesc));

        setData(data);
    }
}
