/*
 * Holds one lazily created wrapper around the FirebaseAnalytics instance of the application and
 * logs select-content events. The first getInstance call builds it, so the application instance
 * must already exist.
 */
package fr.beldelin.wear.watch.framework.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.beldelin.wear.watch.framework.AbstractApplication;

public class Firebase {
    private static Firebase instance;

    private final FirebaseAnalytics mFirebaseAnalytics;

    private Firebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AbstractApplication.getInstance());
    }

    public static Firebase getInstance() {
        if (instance == null) {
            instance = new Firebase();
        }
        return instance;
    }

    /**
     * The type is stored as the content type parameter and the value as the item id.
     */
    public void logEvent(String type, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
