package fr.beldelin.wear.watch.frameworkwear.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * WatchFaceUtil.java
 * Reads and writes the watch face config: one DataMap data item at the feature path, shared by the
 * watch face, the watch settings and the phone companion.
 */
public final class WatchFaceUtil {

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    private WatchFaceUtil() {
    }

    /**
     * Calls back with the config item's DataMap, or an empty one when none was written yet.
     */
    public static void fetchConfigDataMap(Context context, String featurePath, final FetchConfigDataMapCallback callback) {
        Uri uri = new Uri.Builder().scheme("wear").path(featurePath).build();
        Wearable.getDataClient(context).getDataItem(uri).addOnSuccessListener(item ->
                callback.onConfigDataMapFetched(item == null ? new DataMap() : DataMapItem.fromDataItem(item).getDataMap()));
    }

    /**
     * Overwrites the given keys in the config item and keeps the others; once written, calls back
     * (if a callback is given) with the whole new config.
     */
    public static void overwriteKeysInConfigDataMap(final Context context, final String featurePath,
            final DataMap configKeysToOverwrite, final FetchConfigDataMapCallback callback) {
        fetchConfigDataMap(context, featurePath, config -> {
            config.putAll(configKeysToOverwrite);
            putConfigDataItem(context, featurePath, config).addOnSuccessListener(item -> {
                if (callback != null) {
                    callback.onConfigDataMapFetched(config);
                }
            });
        });
    }

    /**
     * Replaces the config item with newConfig.
     */
    public static Task<DataItem> putConfigDataItem(Context context, String featurePath, DataMap newConfig) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(featurePath);
        putDataMapRequest.getDataMap().putAll(newConfig);
        return Wearable.getDataClient(context).putDataItem(putDataMapRequest.asPutDataRequest());
    }
}
