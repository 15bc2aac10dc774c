package com.google.android.gms.wearable;

import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play services' CapabilityClient: listeners of WearableHub told when a
 * capability's nodes change (the phone is lost or back).
 */
public class CapabilityClient {
    public interface OnCapabilityChangedListener extends CapabilityApi.CapabilityListener {
    }

    private final WearableHub mHub;

    CapabilityClient(WearableHub hub) {
        mHub = hub;
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        mHub.mCapabilityListeners.add(Pair.create(listener, capability));
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) {
        return Tasks.forResult(mHub.mCapabilityListeners.remove(Pair.create(listener, capability)));
    }
}
