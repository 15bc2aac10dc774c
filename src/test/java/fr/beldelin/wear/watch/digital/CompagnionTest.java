/*
 * Robolectric tests of the watch's companion screens under WearApplication. A shared helper opens
 * the companion check, waits for the phone's answer, checks the text and store-button visibility,
 * then taps the button. The tests then compare the store URIs started and the check or cross mark
 * shown over the screen, and check the version screen's text.
 */
package fr.beldelin.wear.watch.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.wearable.WearableHub;

import fr.beldelin.wear.watch.frameworkwear.activity.CompagnionVersionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The companion check, other faces, rate and version screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class CompagnionTest {

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.information_text_view)).getText().toString();
    }

    /** The text of the confirmation shown over the activity (last view added to its window). */
    private static String overlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The confirmation is expected to be a TextView added last to the decor view. Any other
        // last child would fail this cast.
        return ((TextView) decor.getChildAt(decor.getChildCount() - 1)).getText().toString();
    }

    /**
     * Opens the companion check once the phone has answered, checks its text (welcome and this
     * result) and its store button's visibility, then taps the button.
     */
    private static CompagnionCheckActivity checkAndTapStore(int result, int buttonVisibility) {
        CompagnionCheckActivity check = Robolectric.setupActivity(CompagnionCheckActivity.class);
        // Lets the phone's answer arrive before the text is read; without it the result part of
        // the text would be missing.
        WatchHost.idle();
        assertEquals(check.getString(R.string.config_settings_welcome) + check.getString(result), text(check));
        View button = check.findViewById(R.id.remote_open_button);
        assertEquals(buttonVisibility, button.getVisibility());

        button.performClick();
        // Idles again so the outcome of the tap has been shown when the caller reads the overlay.
        WatchHost.idle();
        return check;
    }

    @Test
    public void phoneWithTheAppIsReportedAndItsStorePageOpensOnThePhone() {
        // With the app installed the button is INVISIBLE, yet performClick still runs its
        // listener. The store page is read from the application's started activities.
        CompagnionCheckActivity check = checkAndTapStore(R.string.config_settings_installed, View.INVISIBLE);
        assertEquals("market://details?id=fr.beldelin.wear.watch.digital",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("\u2713", overlay(check));
    }

    @Test
    public void phoneWithoutTheAppOffersTheStoreAndFailsWhenNoPhoneAnswers() {
        // With no connected node the check reports the app as missing and shows the button, and
        // the tap ends in the cross mark.
        WearableHub.setNodeConnected(RuntimeEnvironment.getApplication(), false);
        assertEquals("\u2717", overlay(checkAndTapStore(R.string.config_settings_missing, View.VISIBLE)));
    }

    @Test
    public void otherFacesRateAndVersionScreens() {
        Activity wf = Robolectric.setupActivity(CompagnionWFActivity.class);
        wf.findViewById(R.id.remote_open_button).performClick();
        assertEquals("market://search?q=themaapps", shadowOf(wf).getNextStartedActivity().getDataString());

        Activity rate = Robolectric.setupActivity(CompagnionRateActivity.class);
        rate.findViewById(R.id.remote_open_button).performClick();
        assertEquals("market://details?id=fr.beldelin.wear.watch.digital", shadowOf(rate).getNextStartedActivity().getDataString());
        // A watch without a store: the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.findViewById(R.id.remote_open_button).performClick();

        Activity version = Robolectric.setupActivity(CompagnionVersionActivity.class);
        // The text itself is the assertion message, so a failure shows what the screen displayed.
        assertTrue(text(version), text(version).startsWith(version.getString(R.string.app_name)));
        assertTrue(text(version), text(version).endsWith("1.21.08.2800"));
    }
}
