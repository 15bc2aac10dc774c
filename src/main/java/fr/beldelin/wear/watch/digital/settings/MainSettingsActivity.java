/*
 * Builds the main settings menu as an ordered list of entries, each pairing the activity to open
 * with an icon and a label. initializeElements picks one of three fixed lists using two flags from
 * the framework base, mIsWear2 and mIsIphone. The premium check only swaps the label of three
 * entries and never adds or removes one. The in-app purchase key is assembled from three constants
 * in WatchFaceConfig.
 */
package fr.beldelin.wear.watch.digital.settings;

import fr.beldelin.wear.watch.common.WatchFaceConfig;
import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.digital.CompagnionCheckActivity;
import fr.beldelin.wear.watch.digital.CompagnionRateActivity;
import fr.beldelin.wear.watch.frameworkwear.activity.CompagnionVersionActivity;
import fr.beldelin.wear.watch.digital.CompagnionWFActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.SettingsOldColorActivity;

/**
 * The Main Settings Activity.
 *
 */
public class MainSettingsActivity extends AbstractMainSettingsActivity {

    /**
     * The three parts are joined in the order 1, 2, 3 with no separator, so reordering them or
     * changing one part yields a different key.
     */
    @Override
    protected String getInAppPurchasePublicKey() {
        return WatchFaceConfig.base64EncodedPublicKey1 + WatchFaceConfig.base64EncodedPublicKey2 + WatchFaceConfig.base64EncodedPublicKey3;
    }

    @Override
    protected void initializeElements() {
        // Clearing first means a repeated call rebuilds the list instead of appending a second
        // copy of every entry.
        mElements.clear();

        if (mIsWear2) {
            // Read once so all three premium-dependent labels agree: when true, widgets, shortcuts
            // and interactivity show their _prem label variant, otherwise the plain one.
            final boolean prem = canAccessPremiumSettings();

            // With an iPhone companion the list has 9 entries. It leaves out the refresh and units
            // screens and the companion check entry, which the other Wear 2 branch shows for 12
            // entries in all.
            if (mIsIphone) {
                mElements.add(new MainSettingsElement(SettingsDisplayActivity.class, R.drawable.config_colors, R.string.config_colors));
                mElements.add(new MainSettingsElement(SettingsWidgetActivity.class, R.drawable.config_widgets, prem ? R.string.config_widgets_prem : R.string.config_widgets));
                mElements.add(new MainSettingsElement(SettingsShortcutActivity.class, R.drawable.config_shortcuts, prem ? R.string.config_shortcuts_prem : R.string.config_shortcuts));
                mElements.add(new MainSettingsElement(SettingsAmbientActivity.class, R.drawable.config_ambient, R.string.config_ambient));
                mElements.add(new MainSettingsElement(SettingsGeneralActivity.class, R.drawable.config_settings, R.string.config_general));
                mElements.add(new MainSettingsElement(SettingsInteractivityActivity.class, R.drawable.config_interactivity, prem ? R.string.config_interactivity_prem : R.string.config_interactivity));

                // Companion entries come after the watch-side settings, so they stay at the bottom
                // of the menu.
                mElements.add(new MainSettingsElement(CompagnionWFActivity.class, R.drawable.config_wf, R.string.config_wf));
                mElements.add(new MainSettingsElement(CompagnionRateActivity.class, R.drawable.config_rate, R.string.config_rate));
                mElements.add(new MainSettingsElement(CompagnionVersionActivity.class, R.drawable.config_version, R.string.config_version));
            } else {
                mElements.add(new MainSettingsElement(SettingsDisplayActivity.class, R.drawable.config_colors, R.string.config_colors));
                mElements.add(new MainSettingsElement(SettingsWidgetActivity.class, R.drawable.config_widgets, prem ? R.string.config_widgets_prem : R.string.config_widgets));
                mElements.add(new MainSettingsElement(SettingsShortcutActivity.class, R.drawable.config_shortcuts, prem ? R.string.config_shortcuts_prem : R.string.config_shortcuts));
                mElements.add(new MainSettingsElement(SettingsRefreshActivity.class, R.drawable.config_refresh, R.string.config_refresh));
                mElements.add(new MainSettingsElement(SettingsUnitsActivity.class, R.drawable.config_units, R.string.config_units));
                mElements.add(new MainSettingsElement(SettingsAmbientActivity.class, R.drawable.config_ambient, R.string.config_ambient));
                mElements.add(new MainSettingsElement(SettingsGeneralActivity.class, R.drawable.config_settings, R.string.config_general));
                mElements.add(new MainSettingsElement(SettingsInteractivityActivity.class, R.drawable.config_interactivity, prem ? R.string.config_interactivity_prem : R.string.config_interactivity));

                // Only this branch and the pre-Wear 2 branch offer CompagnionCheckActivity, under
                // the config_settings label.
                mElements.add(new MainSettingsElement(CompagnionCheckActivity.class, R.drawable.config_more, R.string.config_settings));
                mElements.add(new MainSettingsElement(CompagnionWFActivity.class, R.drawable.config_wf, R.string.config_wf));
                mElements.add(new MainSettingsElement(CompagnionRateActivity.class, R.drawable.config_rate, R.string.config_rate));
                mElements.add(new MainSettingsElement(CompagnionVersionActivity.class, R.drawable.config_version, R.string.config_version));
            }
        } else {
            // Without Wear 2 the menu shrinks to three entries. Colors are then handled by the
            // framework's SettingsOldColorActivity rather than SettingsDisplayActivity.
            mElements.add(new MainSettingsElement(SettingsOldColorActivity.class, R.drawable.config_colors, R.string.config_colors));
            mElements.add(new MainSettingsElement(CompagnionCheckActivity.class, R.drawable.config_more, R.string.config_settings));
            mElements.add(new MainSettingsElement(CompagnionVersionActivity.class, R.drawable.config_version, R.string.config_version));
        }
    }

    /**
     * Fixed at false; no field or flag changes the result.
     */
    @Override
    public boolean isPremiumBased() {
        return false;
    }
}
