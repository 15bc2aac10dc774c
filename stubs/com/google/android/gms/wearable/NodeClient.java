package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

import java.util.List;

/** Stand-in for Google Play services' NodeClient: the connected node, if any. */
public class NodeClient {
    private final WearableHub mHub;

    NodeClient(WearableHub hub) {
        mHub = hub;
    }

    public Task<List<Node>> getConnectedNodes() {
        return mHub.later(mHub::connectedNodes);
    }
}
