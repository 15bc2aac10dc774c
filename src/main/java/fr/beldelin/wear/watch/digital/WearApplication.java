/*
 * Gives the shared Wear application base this watch face's own values: the companion capability
 * and app names read from string resources, WatchFaceService as the face class, and BORDER_COLOR
 * as the color setting key.
 */
package fr.beldelin.wear.watch.digital;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;

/**
 * The Wear application.
 *
 */
public class WearApplication extends AbstractWearApplication {

    @Override
    public String getCompagnionCapability() {
        return getResources().getString(R.string.capabilityCompanion);
    }

    @Override
    public Class<?> getWatchFaceClass() {
        return WatchFaceService.class;
    }

    @Override
    public String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public String getAppNameWF() {
        return getResources().getString(R.string.app_name_wf);
    }

    @Override
    public String getConfigColor() {
        // The same key SettingsDisplayActivity uses for the border color picker.
        return "BORDER_COLOR";
    }
}
