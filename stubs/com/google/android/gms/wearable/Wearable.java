package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' Wearable entry point: the clients of the in-process data
 * layer (WearableHub) and the GoogleApiClient-era Wearable.API and Wearable.CapabilityApi.
 */
public class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final com.google.android.gms.wearable.CapabilityApi CapabilityApi =
            new com.google.android.gms.wearable.CapabilityApi();

    public static DataClient getDataClient(Context context) {
        return new DataClient(WearableHub.get(context));
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(WearableHub.get(context));
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient(WearableHub.get(context));
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient(WearableHub.get(context));
    }
}
