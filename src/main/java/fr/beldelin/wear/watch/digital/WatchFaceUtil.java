/*
 * Forwards reads and partial overwrites of the config item to the framework helper. Each call
 * passes the running watch application as the context and that application's feature path as the
 * item's path.
 */
package fr.beldelin.wear.watch.digital;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil.FetchConfigDataMapCallback;

/**
 * The older version's config item helper, carried out by frameworkwear.utils.WatchFaceUtil on the
 * running watch application's config item.
 */
public class WatchFaceUtil {

    /**
     * The application instance is used at once, so it must already exist when this is called. The
     * callback then gets whatever the framework helper delivers for the feature path.
     */
    public static void fetchConfigDataMap(GoogleApiClient client, FetchConfigDataMapCallback callback) {
        final AbstractWearApplication app = AbstractWearApplication.getInstance();
        fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil.fetchConfigDataMap(app, app.getFeaturePath(), callback);
    }

    /**
     * Only the keys in configKeysToOverwrite are handed on. The framework helper's last argument
     * is passed as null.
     */
    public static void overwriteKeysInConfigDataMap(GoogleApiClient client, DataMap configKeysToOverwrite) {
        final AbstractWearApplication app = AbstractWearApplication.getInstance();
        fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil.overwriteKeysInConfigDataMap(app, app.getFeaturePath(), configKeysToOverwrite, null);
    }
}
