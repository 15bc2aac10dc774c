package fr.beldelin.wear.watch.frameworkmobile.service;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;

/**
 * Answers the watch's data requests. The watch sends a message on one of PathGiver's paths; the
 * answer is the data item at that same path: KEY_VALUE (float: phone battery level from 0 to 1,
 * today's steps, calories in kcal, distance in metres, unread Gmail conversations, or the weather's
 * temperature in Celsius) and KEY_DATA (String: the weather's condition code, else ""; NO_PERM when
 * a permission or the Google Fit sign-in is missing, with the value -1, or -999 for the weather).
 * A message on BaseConfig.PATH_ENDPOINT_PERMISSION opens the permission page of the welcome screens.
 */
public class DataLayerListenerService extends WearableListenerService {
    private static final String TAG = "DataLayerListenerService";

    public static final String KEY_VALUE = "value";
    public static final String KEY_DATA = "data";
    public static final String NO_PERM = "noperm";
    // Extra of the welcome screens' intent: open them on the permission page.
    public static final String EXTRA_PERMISSION = "PERMISSION";

    private static final String GMAIL_READ_PERMISSION = "com.google.android.gm.permission.READ_CONTENT_PROVIDER";
    private static final String GMAIL_INBOX = "^i";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        PathGiver paths = new PathGiver(AbstractMobileApplication.getInstance().getFeaturePath());
        Logger.d(TAG, "onMessageReceived: " + path);

        if (path.equals(paths.PATH_PHONE_BATTERY)) {
            Float level = getBatteryLevel(this);
            if (level != null) {
                answer(this, path, level, "");
            }
        } else if (path.equals(paths.PATH_PHONE_STEPS_COUNT)) {
            answerFit(path, DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, Scopes.FITNESS_ACTIVITY_READ);
        } else if (path.equals(paths.PATH_PHONE_CALORIES)) {
            answerFit(path, DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, Scopes.FITNESS_ACTIVITY_READ);
        } else if (path.equals(paths.PATH_PHONE_DISTANCE)) {
            answerFit(path, DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, Scopes.FITNESS_LOCATION_READ);
        } else if (path.equals(paths.PATH_PHONE_GMAIL)) {
            answerGmail(path);
        } else if (path.equals(paths.PATH_PHONE_WEATHER)) {
            WeatherUpdate.updateNow(this);
        } else if (path.equals(BaseConfig.PATH_ENDPOINT_PERMISSION)) {
            startActivity(new Intent(this, AbstractMobileApplication.getInstance().getWelcomeClass())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_PERMISSION, true));
        }
    }

    /** The phone's battery level from 0 to 1, or null while the system has told none. */
    public static Float getBatteryLevel(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status == null ? null : status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** Writes the answer for the watch; the time makes every answer a change the watch hears of. */
    public static void answer(Context context, String path, float value, String data) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putFloat(KEY_VALUE, value);
        request.getDataMap().putString(KEY_DATA, data);
        request.getDataMap().putLong("time", System.currentTimeMillis());
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }

    /** Today's total of a Google Fit type, once the companion's Fit connection has signed in. */
    private void answerFit(final String path, DataType type, final Field field, String scope) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null || !GoogleSignIn.hasPermissions(account, new Scope(scope))) {
            answer(this, path, -1, NO_PERM);
            return;
        }
        Fitness.getHistoryClient(this, account).readDailyTotal(type).addOnSuccessListener(dataSet -> {
            float total = 0;
            if (!dataSet.isEmpty()) {
                Value value = dataSet.getDataPoints().get(0).getValue(field);
                total = field == Field.FIELD_STEPS ? value.asInt() : value.asFloat();
            }
            answer(this, path, total, "");
        });
    }

    /** Unread conversations in the inboxes of the phone's Google accounts, from the Gmail app. */
    private void answerGmail(String path) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, GMAIL_READ_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            answer(this, path, -1, NO_PERM);
            return;
        }
        int unread = 0;
        // The detail screen reads "total__unread1__account1__unread2__account2..."
        StringBuilder perAccount = new StringBuilder();
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            Cursor labels = getContentResolver().query(
                    Uri.parse("content://com.google.android.gm/" + account.name + "/labels"), null, null, null, null);
            if (labels == null) {
                continue;
            }
            while (labels.moveToNext()) {
                if (GMAIL_INBOX.equals(labels.getString(labels.getColumnIndexOrThrow("canonicalName")))) {
                    int inbox = labels.getInt(labels.getColumnIndexOrThrow("numUnreadConversations"));
                    unread += inbox;
                    perAccount.append("__").append(inbox).append("__").append(account.name);
                }
            }
            labels.close();
        }
        answer(this, path, unread, unread + perAccount.toString());
    }
}
