package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' WearableListenerService: once created it hears, on the main
 * looper, every data change and message of WearableHub, until it is destroyed. A subclass
 * overrides the callbacks it needs.
 */
public abstract class WearableListenerService extends Service
        implements DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {
    private WearableHub mHub;

    @Override
    public void onCreate() {
        super.onCreate();
        mHub = WearableHub.get(this);
        mHub.mDataListeners.add(this);
        mHub.mMessageListeners.add(this);
    }

    @Override
    public void onDestroy() {
        mHub.mDataListeners.remove(this);
        mHub.mMessageListeners.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {}

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {}
}
