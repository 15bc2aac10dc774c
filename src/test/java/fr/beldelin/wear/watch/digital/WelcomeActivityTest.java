/*
 * Drives the phone's welcome pager in Robolectric the way a user would. swipeToNext feeds a
 * synthetic right-to-left drag into the pager, answer plays the system's reply to the last
 * permission request through the activity's own onRequestPermissionsResult, and shownPage finds
 * the page on screen from the pager's layout. The single test chains them to check that the
 * permission page holds the user until the permission is granted, and that the last page's button
 * then opens the companion settings and stores that the welcome is done.
 */
package fr.beldelin.wear.watch.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import fr.beldelin.wear.watch.digital.tools.IntroViewPager;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class WelcomeActivityTest {

    /** A finger moving from the right edge to the left one, above the page's button. */
    static void swipeToNext(IntroViewPager pager) {
        // Every event shares the down time t and each later event is stamped 20 ms after the
        // previous one, so the whole drag lasts 200 ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.95f, y, 0));
        // Nine moves of 10% of the width each go from 95% down to 5% (at i = 9, 0.95 - 0.9 =
        // 0.05), which is where ACTION_UP lands too, so the gesture ends without a jump.
        for (int i = 1; i <= 9; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.95f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, pager.getWidth() * 0.05f, y, 0));
        WatchHost.idle();
    }

    /** The user's answer to the last permission request: all granted, or denied but askable again. */
    static void answer(WelcomeActivity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so the
        // granted branch leaves it as it is and only the denied branch fills it.
        int[] results = new int[request.requestedPermissions.length];
        for (String permission : request.requestedPermissions) {
            // Marking each permission as one to explain makes a denial read as one that may still
            // be asked again.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The page the pager shows. */
    static View shownPage(IntroViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are taken to sit side by side one width apart, so the shown page is the child
            // whose left edge is current index times width, for example 1200 for page 3 of a 400
            // px pager.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Null when no child sits at that offset.
        return null;
    }

    @Test
    public void permissionPageBlocksForwardSwipeUntilAnswered() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        IntroViewPager pager = activity.findViewById(R.id.welcome_pager);
        // Two swipes from the first page reach the permission page, and by then the activity has
        // asked for the permission.
        swipeToNext(pager);
        swipeToNext(pager);
        assertEquals(WelcomeActivity.PAGE_PERMISSION, pager.getCurrentItem());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        // Denied, but it may be asked again: its description shows and the page stays.
        answer(activity, false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        swipeToNext(pager);
        assertEquals(WelcomeActivity.PAGE_PERMISSION, pager.getCurrentItem());

        // Granted: the last page, whose button opens the settings for good.
        answer(activity, true);
        // With the permission granted, the same swipe now moves one page on.
        swipeToNext(pager);
        assertEquals(WelcomeActivity.PAGE_PERMISSION + 1, pager.getCurrentItem());
        // shownPage is needed because the pager keeps several pages as children, each of which can
        // have its own welcome_button.
        shownPage(pager).findViewById(R.id.welcome_button).performClick();
        assertEquals(WatchFaceCompanionConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag reads false when absent, so true proves the click stored it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AbstractWatchFaceCompanionConfigActivity.PREF_WELCOME_DONE, false));
    }
}
