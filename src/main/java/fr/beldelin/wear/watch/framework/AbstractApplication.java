package fr.beldelin.wear.watch.framework;

import android.app.Application;

/**
 * Base of the watch and phone applications: the running instance, the side it runs on, its names
 * and the feature path under which this face's settings and messages travel.
 */
public abstract class AbstractApplication extends Application {

    private static AbstractApplication sInstance;

    /**
     * The running application, set in onCreate.
     */
    public static AbstractApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * True for the watch application, false for the phone one.
     */
    public abstract boolean isWear();

    public abstract String getAppName();

    public abstract String getAppNameWF();

    public String getLogTag() {
        return getAppName();
    }

    /**
     * The base path followed by this face's suffix, the last part of the package name, e.g.
     * "/watch_face_config/themadigital".
     */
    public String getFeaturePath() {
        String packageName = getPackageName();
        return BaseConfig.BASE_PATH_WITH_FEATURE + packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
