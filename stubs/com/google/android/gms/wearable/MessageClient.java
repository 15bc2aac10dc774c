package com.google.android.gms.wearable;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play services' MessageClient: a message sent to the connected node reaches
 * every message listener of this process (WearableHub); each ignores the paths it doesn't handle.
 */
public class MessageClient {
    public interface OnMessageReceivedListener {
        void onMessageReceived(@NonNull MessageEvent messageEvent);
    }

    private final WearableHub mHub;

    MessageClient(WearableHub hub) {
        mHub = hub;
    }

    /** Completes with the request id, or fails with an ApiException if nodeId isn't connected. */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        return mHub.send(nodeId, path, data);
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        mHub.mMessageListeners.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(mHub.mMessageListeners.remove(listener));
    }
}
