package fr.beldelin.wear.watch.frameworkmobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fr.beldelin.wear.watch.digital.MobileApplication;
import fr.beldelin.wear.watch.framework.utils.Firebase;
import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.frameworkmobile.service.MyFirebaseInstanceIDService;

@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class MobileStartTest {

    @Test
    public void tokenRefreshSubscribesToTopicAndEventsAreLogged() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(MyFirebaseInstanceIDService.TOPIC_SUBSCRIPTION_NAME));

        Firebase.getInstance().logEvent("inapp", "start");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        String last = analytics.mEvents.get(analytics.mEvents.size() - 1);
        assertTrue(last, last.startsWith(FirebaseAnalytics.Event.SELECT_CONTENT) && last.contains("inapp") && last.contains("start"));
    }

    @Test
    public void debugPreferenceKeepsTheLogStackFromStart() {
        MobileApplication app = (MobileApplication) RuntimeEnvironment.getApplication();
        Logger.deactivateStack();
        app.onCreate();
        assertNull(Logger.logStack);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("DEBUG", true).commit();
        app.onCreate();
        assertNotNull(Logger.logStack);
        Logger.deactivateStack();
    }
}
