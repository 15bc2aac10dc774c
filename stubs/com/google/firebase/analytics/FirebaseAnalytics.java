/*
 * Stand-in for Firebase Analytics (not served): each event is recorded locally, in this process's
 * log and in the instance's list of events, instead of being sent to Google.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    /** Each logged event as "name {params}". */
    public final List<String> mEvents = new ArrayList<>();

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        String event = name + " " + params;
        mEvents.add(event);
        Log.i("FirebaseAnalytics", event);
    }
}
