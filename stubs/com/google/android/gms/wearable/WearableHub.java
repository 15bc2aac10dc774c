package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play services' Wear data layer: one in-process hub for the watch app and the
 * phone app. Each end is the local node and sees the other as the one connected node. Data items
 * (path -> DataMap) are shared; tasks and listeners run on the main looper. The connected node
 * advertises the app's string-array android_wear_capabilities. setNodeConnected takes it away.
 */
public final class WearableHub {
    private static WearableHub sHub;

    final Node mLocalNode = new Node("local-node");
    final Node mPeerNode = new Node("peer-node");
    final List<DataClient.OnDataChangedListener> mDataListeners = new ArrayList<>();
    final List<MessageClient.OnMessageReceivedListener> mMessageListeners = new ArrayList<>();
    final List<Pair<CapabilityApi.CapabilityListener, String>> mCapabilityListeners = new ArrayList<>();
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DataMap> mItems = new HashMap<>();
    private boolean mConnected = true;
    private int mLastRequestId;

    private WearableHub(Context appContext) {
        mContext = appContext;
    }

    /** The hub of the running application: a new application (the next test) gets a new hub. */
    static synchronized WearableHub get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHub == null || sHub.mContext != app) {
            sHub = new WearableHub(app);
        }
        return sHub;
    }

    /** Takes the connected node away (false) or brings it back (true), telling the listeners. */
    public static void setNodeConnected(Context context, final boolean connected) {
        final WearableHub hub = get(context);
        if (hub.mConnected == connected) {
            return;
        }
        hub.mConnected = connected;
        hub.mMainHandler.post(() -> {
            for (Pair<CapabilityApi.CapabilityListener, String> entry : new ArrayList<>(hub.mCapabilityListeners)) {
                entry.first.onCapabilityChanged(hub.capability(entry.second));
            }
        });
    }

    /** A task completed on the main looper with what work gives then. */
    <T> Task<T> later(final Callable<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mMainHandler.post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Stores dataMap (the request's own copy) at path; the data listeners hear of it unless nothing
     * changed.
     */
    DataItem put(String path, DataMap dataMap) {
        final DataItem item = new DataItem(uri(path), dataMap);
        if (!dataMap.equals(mItems.put(path, dataMap))) {
            mMainHandler.post(() -> {
                for (DataClient.OnDataChangedListener listener : new ArrayList<>(mDataListeners)) {
                    listener.onDataChanged(new DataEventBuffer(Collections.singletonList(
                            new DataEvent(DataEvent.TYPE_CHANGED, item))));
                }
            });
        }
        return item;
    }

    DataItem item(String path) {
        DataMap dataMap = mItems.get(path);
        return dataMap == null ? null : new DataItem(uri(path), dataMap);
    }

    private Uri uri(String path) {
        return new Uri.Builder().scheme("wear").authority(mLocalNode.getId()).path(path).build();
    }

    /** Every message listener of the process gets it if nodeId is the connected node. */
    Task<Integer> send(final String nodeId, final String path, final byte[] data) {
        final int requestId = ++mLastRequestId;
        final boolean reachable = mConnected && mPeerNode.getId().equals(nodeId);
        return later(() -> {
            if (!reachable) {
                // 4000: WearableStatusCodes.TARGET_NODE_NOT_CONNECTED
                throw new ApiException(new Status(4000, "Target node not connected: " + nodeId));
            }
            MessageEvent event = new MessageEvent(path, data, mPeerNode.getId());
            for (MessageClient.OnMessageReceivedListener listener : new ArrayList<>(mMessageListeners)) {
                listener.onMessageReceived(event);
            }
            return requestId;
        });
    }

    List<Node> connectedNodes() {
        return mConnected ? Collections.singletonList(mPeerNode) : Collections.<Node>emptyList();
    }

    /** The one connected node is reachable: every node filter gives the same nodes. */
    CapabilityInfo capability(String name) {
        boolean advertised = mConnected && advertisedCapabilities().contains(name);
        return new CapabilityInfo(name, advertised ? Collections.singleton(mPeerNode) : Collections.<Node>emptySet());
    }

    private List<String> advertisedCapabilities() {
        int id = mContext.getResources().getIdentifier("android_wear_capabilities", "array", mContext.getPackageName());
        return id == 0 ? Collections.<String>emptyList() : Arrays.asList(mContext.getResources().getStringArray(id));
    }
}
