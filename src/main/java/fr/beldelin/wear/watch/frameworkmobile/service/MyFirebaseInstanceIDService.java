package fr.beldelin.wear.watch.frameworkmobile.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import fr.beldelin.wear.watch.framework.utils.Logger;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInstanceIDSer";

    /**
     * Read on every refresh, so assigning a new value changes the topic used by later refreshes
     * only.
     */
    public static String TOPIC_SUBSCRIPTION_NAME = "watchface";

    /**
     * Called when the InstanceID token is updated; subscribes to the topic again.
     */
    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // A null token still gets logged, appearing as the text "null".
        Logger.d(TAG, "onTokenRefresh: Refreshed token: " + refreshedToken);

        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_SUBSCRIPTION_NAME);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Does nothing; the token is not sent anywhere.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
