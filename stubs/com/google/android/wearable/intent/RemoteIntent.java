package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.google.android.gms.wearable.Wearable;

/**
 * Stand-in for the Wear support library's RemoteIntent: hands the intent to the phone side (both
 * sides run in this process, so it is started here as a new task) when a phone node is connected,
 * and answers the receiver with RESULT_OK, or RESULT_FAILED when no phone is connected.
 */
public class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    public static void startRemoteActivity(final Context context, final Intent intent, final ResultReceiver resultReceiver) {
        Wearable.getNodeClient(context).getConnectedNodes().addOnCompleteListener(task -> {
            boolean connected = task.isSuccessful() && !task.getResult().isEmpty();
            if (connected) {
                context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (resultReceiver != null) {
                resultReceiver.send(connected ? RESULT_OK : RESULT_FAILED, null);
            }
        });
    }
}
