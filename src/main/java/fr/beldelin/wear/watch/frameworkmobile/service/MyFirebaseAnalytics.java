/*
 * Records a key/value pair as a Firebase Analytics select-content event, passing the key as
 * content type and the value as item id.
 */
package fr.beldelin.wear.watch.frameworkmobile.service;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyFirebaseAnalytics {

    private FirebaseAnalytics mFirebaseAnalytics;

    public MyFirebaseAnalytics(Context context) {
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, key);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value);
        // Every call logs the same event name, so only these two parameters tell calls apart.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
