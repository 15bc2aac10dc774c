package fr.beldelin.wear.watch.frameworkwear;

import fr.beldelin.wear.watch.framework.AbstractApplication;

/**
 * The watch side's Application: names the face's service, the phone app's capability and the
 * key the legacy colour screen writes.
 */
public abstract class AbstractWearApplication extends AbstractApplication {

    public static AbstractWearApplication getInstance() {
        return (AbstractWearApplication) AbstractApplication.getInstance();
    }

    @Override
    public boolean isWear() {
        return true;
    }

    public abstract String getCompagnionCapability();

    public abstract Class<?> getWatchFaceClass();

    public abstract String getConfigColor();
}
