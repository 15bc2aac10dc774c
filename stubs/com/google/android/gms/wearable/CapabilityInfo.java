package com.google.android.gms.wearable;

import java.util.Set;

/** Stand-in for Google Play services' CapabilityInfo: the nodes that advertise a capability. */
public class CapabilityInfo {
    private final String mName;
    private final Set<Node> mNodes;

    CapabilityInfo(String name, Set<Node> nodes) {
        mName = name;
        mNodes = nodes;
    }

    public String getName() { return mName; }

    public Set<Node> getNodes() { return mNodes; }

    @Override
    public String toString() { return mName + ": " + mNodes.size() + " node(s)"; }
}
