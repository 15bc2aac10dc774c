/*
 * Runs the phone and watch applications together under Robolectric to capture screenshots and
 * print what each screen shows. It stages a weather station, location, battery, step count and an
 * account with unread mail, then renders the watch face twice with different widgets. Finally it
 * walks the phone's welcome pages, denying and then granting the permission page. It prints and
 * saves images rather than asserting.
 */
package fr.beldelin.wear.watch.digital;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gm.GmailProvider;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.OpenWeatherMapServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import fr.beldelin.wear.watch.digital.tools.IntroViewPager;
import fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService;
import fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerServiceTest;

/**
 * Both apps in one process (README): the phone app, the watch app created as the system would and
 * the phone's data service; the watch face asks for its widgets' data, the phone answers; then the
 * welcome screens with the permissions denied, then granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class BothStarter {

    @Test
    public void start() throws Exception {
        // Sets the emulated clock the apps read to real wall time, so it agrees with the step
        // record below, stamped from System.currentTimeMillis().
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application phone = RuntimeEnvironment.getApplication();
        WearApplication watch = new WearApplication();
        // The watch application is not the test's application. It is created by hand and given the
        // phone's base context through Application.attach, so it has a context before its onCreate
        // runs, as when the system starts it.
        ReflectionHelpers.callInstanceMethod(Application.class, watch, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, phone.getBaseContext()));
        watch.onCreate();
        Robolectric.setupService(DataLayerListenerService.class);

        // The world the phone reads: a weather station, its position and battery, Fit, Gmail.
        OpenWeatherMapServer.start().addStation(2988507, "Paris", 48.85, 2.35, 21.5, 801, "few clouds");
        // A position 0.01 degrees from the staged station, so the phone's location lookup finds
        // it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.86);
        here.setLongitude(2.34);
        shadowOf(phone.getSystemService(LocationManager.class)).simulateLocation(here);
        // Granted up front so the phone can read location, accounts and mail unread counts while
        // serving the watch's requests.
        shadowOf(phone).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS, GmailProvider.READ_PERMISSION);
        WatchHost.setBattery(64);
        // 4321 steps stamped one minute ago, so they fall in the recent history the phone reads.
        HistoryClient.record(DataType.TYPE_STEP_COUNT_DELTA, System.currentTimeMillis() - 60000, 4321);
        DataLayerListenerServiceTest.signInToFit();
        shadowOf(AccountManager.get(phone)).addAccount(new Account("me@example.com", "com.google"));
        // Seven unread messages under the account added above.
        Robolectric.setupContentProvider(GmailProvider.class, GmailProvider.AUTHORITY).setUnread("me@example.com", "^i", 7);

        // The watch face: weather and phone battery (the defaults), then Gmail and steps.
        WatchHost host = new WatchHost(400, true);
        // Waits until some drawn text holds a degree sign, which appears once the weather answer
        // from the phone has reached the face.
        WatchHost.idleUntil(() -> host.texts.keySet().stream().anyMatch(t -> t.contains("\u00B0")));
        for (String name : new String[]{"weather-battery", "gmail-steps"}) {
            WatchHost.png(host.bitmap, "both-face-" + name);
            System.out.println("watch face (target/both-face-" + name + ".png): " + String.join(" | ", host.texts.keySet()));
            // Written at the end of the first pass, this config sets the widgets the second
            // capture shows.
            WatchHost.putConfig("WIDGET_LEFT", 4, "WIDGET_RIGHT", 2);
        }

        // The welcome screens: the permission page, denied (its description shows), then granted.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        IntroViewPager pager = welcome.findViewById(R.id.welcome_pager);
        // Four steps; page starts at 0 and is reread from the pager after each step's swipe.
        for (int step = 0, page = 0; step < 4; step++, page = pager.getCurrentItem()) {
            View shown = WelcomeActivityTest.shownPage(pager);
            System.out.println("welcome page " + page + ": " + ((TextView) shown.findViewById(R.id.welcome_title)).getText()
                    + " - " + ((TextView) shown.findViewById(R.id.welcome_text)).getText());
            WatchHost.png(welcome.getWindow().getDecorView(), "both-welcome-" + page);
            if (page == WelcomeActivity.PAGE_PERMISSION) {
                // Denies first, so the swipe below shows the description dialog and the printed
                // page number shows where the pager is. The grant that follows lets the loop's own
                // swipe move past the page.
                WelcomeActivityTest.answer(welcome, false);
                WelcomeActivityTest.swipeToNext(pager);
                System.out.println("denied: the description shows (" + ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        + "), a swipe stays on page " + pager.getCurrentItem() + "; granted:");
                WelcomeActivityTest.answer(welcome, true);
            }
            WelcomeActivityTest.swipeToNext(pager);
        }
    }
}
