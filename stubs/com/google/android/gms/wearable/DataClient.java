package com.google.android.gms.wearable;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play services' DataClient: data items of the in-process hub (WearableHub),
 * found by the path of their Uri whatever its node.
 */
public class DataClient {
    public interface OnDataChangedListener {
        void onDataChanged(@NonNull DataEventBuffer dataEvents);
    }

    private final WearableHub mHub;

    DataClient(WearableHub hub) {
        mHub = hub;
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        final DataItem item = mHub.put(request.mPath, request.mDataMap);
        return mHub.later(() -> item);
    }

    /** Completes with null when no item is at the Uri's path. */
    public Task<DataItem> getDataItem(final Uri uri) {
        return mHub.later(() -> mHub.item(uri.getPath()));
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        mHub.mDataListeners.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(mHub.mDataListeners.remove(listener));
    }
}
