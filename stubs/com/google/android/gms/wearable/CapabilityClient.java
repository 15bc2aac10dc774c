package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google Play services' CapabilityClient: capability look-ups in WearableHub. */
public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    private final WearableHub mHub;

    CapabilityClient(WearableHub hub) {
        mHub = hub;
    }

    public Task<CapabilityInfo> getCapability(final String name, int filter) {
        return mHub.later(() -> mHub.capability(name));
    }
}
