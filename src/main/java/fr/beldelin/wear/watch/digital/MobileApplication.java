/*
 * Supplies the digital face's specific values to the shared mobile application base. These are the
 * Wear capability, weather service id and app names read from string resources, the classes used
 * for config, preview and welcome screens, and the preview drawable.
 */
package fr.beldelin.wear.watch.digital;

import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;

public class MobileApplication extends AbstractMobileApplication {

	@Override
	public String getWearCapability() {
		// Each string getter reads from resources on every call rather than caching the value.
		return getResources().getString(R.string.capabilityWear);
	}

	@Override
	public Class<?> getConfigClass() {
		return WatchFaceCompanionConfigActivity.class;
	}

	@Override
	public Class<?> getWatchFaceViewClass() {
		return WatchFaceView.class;
	}

	@Override
	public Class<?> getWelcomeClass() {
		return WelcomeActivity.class;
	}

	@Override
	public String getOwmId() {
		return getResources().getString(R.string.openweatherID);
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
	public String getAdAppId() {
		return "";
	}

	@Override
	public String getAdUnitId() {
		return "";
	}

	@Override
	public int getPreviewIcon() {
		return R.drawable.preview_digital;
	}

}
