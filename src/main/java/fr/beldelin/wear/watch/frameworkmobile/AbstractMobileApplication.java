package fr.beldelin.wear.watch.frameworkmobile;

import fr.beldelin.wear.watch.framework.AbstractApplication;
import fr.beldelin.wear.watch.framework.utils.Logger;

/**
 * Base of the phone application: the classes and names a face gives the shared mobile framework.
 */
public abstract class AbstractMobileApplication extends AbstractApplication {

    private static AbstractMobileApplication sInstance;

    /**
     * The phone side's running Application, also when the watch side runs in the same process.
     */
    public static AbstractMobileApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Logger.activateStack(this);
    }

    @Override
    public boolean isWear() {
        return false;
    }

    public abstract String getWearCapability();

    // The companion settings activity, started by the home-screen widget and after the welcome.
    public abstract Class<?> getConfigClass();

    // An AbstractWatchFaceView with a (Context, Boolean isWidget) constructor.
    public abstract Class<?> getWatchFaceViewClass();

    public abstract Class<?> getWelcomeClass();

    public abstract String getOwmId();

    public abstract String getAdAppId();

    public abstract String getAdUnitId();

    public abstract int getPreviewIcon();
}
