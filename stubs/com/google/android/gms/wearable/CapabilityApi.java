package com.google.android.gms.wearable;

import android.util.Pair;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' GoogleApiClient-era CapabilityApi (Wearable.CapabilityApi):
 * capability look-ups and listeners of WearableHub, answered on the main looper. A call through a
 * client that isn't connected answers with API_NOT_CONNECTED.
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

    public PendingResult<Status> addCapabilityListener(final GoogleApiClient client,
            CapabilityListener listener, String capability) {
        WearableHub hub = WearableHub.get(client.getContext());
        if (client.isConnected()) {
            hub.mCapabilityListeners.add(Pair.create(listener, capability));
        }
        return new PendingResult<>(hub.later(() -> status(client)));
    }

    public PendingResult<Status> removeCapabilityListener(final GoogleApiClient client,
            CapabilityListener listener, String capability) {
        WearableHub hub = WearableHub.get(client.getContext());
        if (client.isConnected()) {
            hub.mCapabilityListeners.remove(Pair.create(listener, capability));
        }
        return new PendingResult<>(hub.later(() -> status(client)));
    }

    /** The filter makes no difference: the one connected node is reachable. */
    public PendingResult<GetCapabilityResult> getCapability(final GoogleApiClient client,
            final String capability, int nodeFilter) {
        final WearableHub hub = WearableHub.get(client.getContext());
        return new PendingResult<>(hub.<GetCapabilityResult>later(() -> {
            final Status status = status(client);
            final CapabilityInfo info = hub.capability(capability);
            return new GetCapabilityResult() {
                @Override
                public Status getStatus() {
                    return status;
                }

                @Override
                public CapabilityInfo getCapability() {
                    return info;
                }

                @Override
                public String toString() {
                    return "GetCapabilityResult{" + status + ", " + info + "}";
                }
            };
        }));
    }

    private static Status status(GoogleApiClient client) {
        return client.isConnected() ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.API_NOT_CONNECTED);
    }
}
