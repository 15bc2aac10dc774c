/*
 * Stand-in for Firebase Cloud Messaging, whose topics live on Google's servers: it records the
 * topics this app subscribes to.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    private final Set<String> mTopics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null)
            sInstance = new FirebaseMessaging();
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        mTopics.add(topic);
    }

    /** The topics subscribed to so far (stand-in only). */
    public Set<String> getSubscribedTopics() {
        return mTopics;
    }
}
