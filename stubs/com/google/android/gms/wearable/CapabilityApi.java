/*
 * Keeps each added listener with its capability name in WearableHub's shared list; every
 * PendingResult wraps a task that WearableHub completes on the main looper.
 */
package com.google.android.gms.wearable;

import android.util.Pair;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' GoogleApiClient-era Wearable.CapabilityApi: the capabilities
 * and capability listeners of WearableHub. Through a client that isn't connected, it does nothing
 * and answers API_NOT_CONNECTED.
 */
public class CapabilityApi {
    public interface CapabilityListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    public interface GetCapabilityResult extends Result {
        CapabilityInfo getCapability();
    }

    CapabilityApi() {
    }

    public PendingResult<Status> addCapabilityListener(GoogleApiClient client, CapabilityListener listener, String capability) {
        WearableHub hub = WearableHub.get(client.getContext());
        if (client.isConnected()) {
            hub.mCapabilityListeners.add(Pair.create(listener, capability));
        }
        return new PendingResult<>(hub.later(() -> status(client)));
    }

    public PendingResult<Status> removeCapabilityListener(GoogleApiClient client, CapabilityListener listener, String capability) {
        WearableHub hub = WearableHub.get(client.getContext());
        if (client.isConnected()) {
            hub.mCapabilityListeners.remove(Pair.create(listener, capability));
        }
        return new PendingResult<>(hub.later(() -> status(client)));
    }

    /**
     * nodeFilter is ignored here, unlike the real API, where it can limit the nodes to reachable
     * ones.
     */
    public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String capability, int nodeFilter) {
        WearableHub hub = WearableHub.get(client.getContext());
        return new PendingResult<>(hub.<GetCapabilityResult>later(() -> {
            final Status status = status(client);
            final CapabilityInfo info = hub.capability(capability);
            return new GetCapabilityResult() {
                @Override
                public Status getStatus() { return status; }

                @Override
                public CapabilityInfo getCapability() { return info; }
            };
        }));
    }

    private static Status status(GoogleApiClient client) {
        return client.isConnected() ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.API_NOT_CONNECTED);
    }
}
