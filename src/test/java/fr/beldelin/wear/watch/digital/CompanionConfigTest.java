/*
 * Robolectric tests of the phone companion settings screen. Each test seeds the watch config data
 * item with WatchHost.putConfig, opens WatchFaceCompanionConfigActivity with open, finds controls
 * by the title or description of their row with row, acts on them, and reads back what was written
 * with readConfig. The @Before step marks the welcome as done so the screen stays open, and
 * firstStartOpensTheWelcome clears that flag to cover the redirect. drawn records every text a
 * view draws with its paint colour, so preview and widget checks compare strings such as
 * "22:09#<colour int>". Each action that posts work is followed by idle, so the main looper runs
 * it before the assertions.
 */
package fr.beldelin.wear.watch.digital;

import static fr.beldelin.wear.watch.digital.WatchHost.idle;
import static fr.beldelin.wear.watch.digital.WatchHost.putConfig;
import static fr.beldelin.wear.watch.digital.WatchHost.readConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.digital.color.ColorPickerDialog;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class CompanionConfigTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void welcomeDone() {
        // Without this flag the activity finishes at once and starts WelcomeActivity, as
        // firstStartOpensTheWelcome shows, so every other test relies on this running before open.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean(AbstractWatchFaceCompanionConfigActivity.PREF_WELCOME_DONE, true).apply();
    }

    static Activity open(Intent intent) {
        // Runs the whole create-start-resume lifecycle with the given intent: null for a plain
        // launch, or the widget settings intent in the widget test.
        Activity activity = Robolectric.buildActivity(WatchFaceCompanionConfigActivity.class, intent).setup().get();
        // Idles so that config reads posted during creation have filled the controls before the
        // caller looks at them.
        idle();
        return activity;
    }

    /** The index-th control (-1: the row) of the row with this title or description. */
    static View row(Activity activity, int textRes, int index) {
        List<View> rows = new ArrayList<>();
        // Gathers every row_control under the cards container in tree order, so when two rows
        // share a text the first one wins.
        collect(activity.findViewById(R.id.cards), R.id.row_control, rows);
        for (View control : rows) {
            // The row is taken as the control's grandparent. Every row lookup depends on this
            // layout nesting and breaks if the row layout gains or loses a level.
            ViewGroup row = (ViewGroup) control.getParent().getParent();
            String text = activity.getString(textRes);
            // Matching on the title or on the description lets a row be found by either;
            // paid_donate_desc, for example, is looked up through its description.
            if (text.equals(((TextView) row.findViewById(R.id.row_title)).getText().toString())
                    || text.equals(((TextView) row.findViewById(R.id.row_desc)).getText().toString())) {
                // An index of -1 returns the row itself, which is how tests reach row_hint and
                // row_desc. Otherwise it returns that child of the control container, for example
                // 0 for the Switch or Spinner.
                return index < 0 ? row : ((ViewGroup) control).getChildAt(index);
            }
        }
        // null when no row carries the text; the widget test relies on this to check that the
        // widget rows are absent.
        return null;
    }

    static void collect(View view, int id, List<View> found) {
        // Depth-first search that stops at a match, so same-id views nested inside a matching view
        // are not collected.
        if (view.getId() == id) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Each text the view draws, "#" its colour. */
    static List<String> drawn(View view) {
        final List<String> texts = new ArrayList<>();
        // Lays the view out at a fixed 400x400 without measuring it first, then draws it onto a
        // matching bitmap.
        view.layout(0, 0, 400, 400);
        // Only the drawText(String, float, float, Paint) overload is intercepted; text drawn
        // through any other overload is not recorded.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // The colour is appended as a signed int, so an opaque colour prints as a negative
                // decimal. The tests build their expected strings the same way, by concatenating
                // the int.
                texts.add(text + "#" + paint.getColor());
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    @Test
    public void showsWatchValuesAndWritesEachChange() {
        // TWELVE_MODE is written before opening so the switch starts from the watch's value; the
        // unwritten keys show at spinner positions 3 and 2.
        putConfig("TWELVE_MODE", 1);
        Activity activity = open(null);
        Switch twelve = (Switch) row(activity, R.string.twelveMode, 0);
        assertTrue(twelve.isChecked());
        assertEquals(3, ((Spinner) row(activity, R.string.shortcutBLeft, 0)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) row(activity, R.string.heartRefresh, 0)).getSelectedItemPosition());
        twelve.performClick();
        idle();
        // Clicking the checked switch writes 0 back. The fallback of -1 tells a missing key apart
        // from a written 0.
        assertEquals(0, readConfig().getInt("TWELVE_MODE", -1));
    }

    @Test
    public void firstStartOpensTheWelcome() {
        // Clearing preferences also removes the welcome flag set by @Before.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().clear().apply();
        Activity activity = open(null);
        assertTrue(activity.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewFollowsEachSetting() {
        Activity activity = open(null);
        View preview = ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        // With nothing written, the preview draws 22:09 in the colour of the
        // grey900_color_watch_background resource.
        assertTrue(drawn(preview).contains("22:09#" + activity.getColor(R.color.grey900_color_watch_background)));

        // Turns on 12-hour mode, so the preview's 22:09 becomes 10:09 followed by a PM label.
        row(activity, R.string.twelveMode, 0).performClick();
        // Opens the ColorPickerDialog tagged "colorpicker"; the test then calls onColorSelected
        // directly instead of clicking a swatch.
        row(activity, R.string.textColor, 0).performClick();
        idle();
        ((ColorPickerDialog) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("colorpicker")).onColorSelected(0xFF2196F3);
        idle();
        List<String> texts = drawn(preview);
        // Using texts.toString() as the failure message lists everything that was drawn.
        assertTrue(texts.toString(), texts.contains("10:09#" + 0xFF2196F3));
        assertTrue(texts.contains("PM#" + 0xFF2196F3));
        // The picked colour is also written into the watch data item, not only shown in the
        // preview.
        assertEquals(0xFF2196F3, readConfig().getInt("TEXT_COLOR"));
    }

    @Test
    public void widgetSpinnerMapsPositionsToTypesAndNamesMissingPermissions() {
        // Widget type 4 shows at spinner position 8, so spinner positions and stored type codes
        // differ; the activity maps between them.
        putConfig("WIDGET_LEFT", 4);
        Activity activity = open(null);
        Spinner left = (Spinner) row(activity, R.string.widgetLeft, 0);
        // The hint belongs to the row, so it is reached through index -1. Its text is two
        // permission names joined by " and ", followed by a suffix string.
        TextView hint = row(activity, R.string.widgetLeft, -1).findViewById(R.id.row_hint);
        assertEquals(8, left.getSelectedItemPosition());
        assertEquals(activity.getString(R.string.permission_required_spin_emails) + " and "
                + activity.getString(R.string.permission_required_spin_contacts)
                + activity.getString(R.string.permission_required_spin_base_mult), hint.getText().toString());
        assertEquals(3, ((Spinner) row(activity, R.string.widgetRight, 0)).getSelectedItemPosition());

        // Location is granted before weather is chosen, so nothing is missing and the hint is
        // hidden.
        shadowOf(mApp).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Calls the listener directly with position 2 and a null view; position 2 is stored as
        // WIDGET_TYPE_WEATHER.
        left.getOnItemSelectedListener().onItemSelected(left, null, 2, 2);
        idle();
        assertEquals(BaseConfig.WIDGET_TYPE_WEATHER, readConfig().getInt("WIDGET_LEFT"));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void defaultPresetIsListedAndWritesAllItsKeys() {
        // The parse trims spaces around keys and values (" WIDGET_LEFT = 2") and skips the empty
        // entries made by ";;", giving 3 keys.
        DataMap keys = AbstractPresetFragment.parsePreset("LOCKER=0;BORDER_COLOR=-5552196; WIDGET_LEFT = 2;;");
        assertEquals(3, keys.size());
        assertEquals(-5552196, keys.getInt("BORDER_COLOR"));
        assertEquals(2, keys.getInt("WIDGET_LEFT"));

        Activity activity = open(null);
        ArrayList<View> presets = new ArrayList<>();
        // Preset entries are found by their visible text, and the first one matching "Default" is
        // clicked.
        activity.findViewById(R.id.cards).findViewsWithText(presets, "Default", View.FIND_VIEWS_WITH_TEXT);
        presets.get(0).performClick();
        idle();
        DataMap config = readConfig();
        // After the preset is applied the data item holds 33 keys, including BORDER_COLOR and
        // HEART_REFRESH.
        assertEquals(33, config.size());
        assertEquals(-5552196, config.getInt("BORDER_COLOR"));
        assertEquals(2, config.getInt("HEART_REFRESH"));
        // The spinner shows the value the preset wrote.
        assertEquals(2, ((Spinner) row(activity, R.string.heartRefresh, 0)).getSelectedItemPosition());
    }

    @Test
    public void backgroundRestrictionAsksToIgnoreBatteryOptimisation() {
        Activity activity = open(null);
        View allow = row(activity, R.string.backgroundTitle, 0);
        // The allow control is visible while the app is not exempt from battery optimisation, and
        // a click starts the system request screen.
        assertEquals(View.VISIBLE, allow.getVisibility());
        allow.performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(mApp).getNextStartedActivity().getAction());

        // Marks the package as exempt; only a newly opened activity rechecks this and hides the
        // control.
        shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(mApp.getPackageName(), true);
        activity = open(null);
        assertEquals(View.GONE, row(activity, R.string.backgroundTitle, 0).getVisibility());
    }

    @Test
    public void donationDialogWhenUnpaidAndToastWhenBillingUnavailable() {
        Activity activity = open(null);
        // With billing set up OK, clicking shows the "premiumDialog" fragment with the paid_donate
        // title and a candy price.
        row(activity, R.string.paid_donate_desc, 0).performClick();
        idle();
        View dialog = activity.getFragmentManager().findFragmentByTag("premiumDialog").getView();
        assertEquals(activity.getString(R.string.paid_donate), ((TextView) dialog.findViewById(R.id.premium_title)).getText().toString());
        assertEquals("Candy 0.99 €", ((TextView) dialog.findViewById(R.id.paid_candy)).getText().toString());

        // BillingClient's response code is a static test hook. The finally block resets it so
        // later tests in the same JVM see OK.
        BillingClient.setSetupResponseCodeForTest(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        try {
            activity = open(null);
            row(activity, R.string.paid_donate_desc, 0).performClick();
            assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
            // When billing is unavailable, the click shows a toast and adds no dialog.
            assertNull(activity.getFragmentManager().findFragmentByTag("premiumDialog"));
        } finally {
            BillingClient.setSetupResponseCodeForTest(BillingClient.BillingResponseCode.OK);
        }
    }

    @Test
    public void fitConnectionSignsIn() {
        Activity activity = open(null);
        row(activity, R.string.fitTitle, 0).performClick();
        // The click starts a sign-in activity for a result. Feeding back an account name makes the
        // row description read fitConnected formatted with that name.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
        idle();
        assertEquals(activity.getString(R.string.fitConnected, "me@example.com"),
                ((TextView) row(activity, R.string.fitTitle, -1).findViewById(R.id.row_desc)).getText().toString());
    }

    @Test
    public void widgetShowsTheFaceInWidgetModeAndOpensItsSettings() {
        // Creating the widget runs the provider's update, which inflates widget_face with an
        // ImageView that shows a drawn face.
        int id = shadowOf(AppWidgetManager.getInstance(mApp)).createWidget(WatchFaceWidgetProvider.class, R.layout.widget_face);
        ImageView face = (ImageView) shadowOf(AppWidgetManager.getInstance(mApp)).getViewFor(id);
        assertTrue(face.getDrawable() != null);
        // The widget asks for its weather (without the location permission: "noperm").
        DataMap[] weather = new DataMap[1];
        // Asks for the phone weather item under the app's feature path. Since location is not
        // granted, the answer's data is "noperm".
        WatchFaceUtil.fetchConfigDataMap(mApp, new PathGiver(AbstractMobileApplication.getInstance().getFeaturePath()).PATH_PHONE_WEATHER, m -> weather[0] = m);
        idle();
        assertEquals("noperm", weather[0].getString("data"));
        face.performClick();
        // Clicking the face starts the settings screen with the widget's id as the
        // EXTRA_APPWIDGET_ID extra.
        Intent settings = shadowOf(mApp).getNextStartedActivity();
        assertEquals(id, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // Makes each update recreate the widget's view, so assertNotSame can detect that the
        // activity redrew it.
        shadowOf(AppWidgetManager.getInstance(mApp)).setAlwaysRecreateViewsDuringUpdate(true);
        Activity activity = open(settings);
        // Opened for a widget just placed, it draws the widget at once.
        assertNotSame(face, shadowOf(AppWidgetManager.getInstance(mApp)).getViewFor(id));
        // In widget mode the widget rows are absent, and the activity has already set RESULT_OK as
        // the configuration result.
        assertNull(row(activity, R.string.widgetLeft, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        row(activity, R.string.twelveMode, 0).performClick();
        idle();
        // Changes made in widget mode go to the widget's own config, and the watch data item stays
        // empty.
        assertEquals(1, WatchFaceWidgetProvider.readConfig(mApp).getInt("TWELVE_MODE"));
        assertTrue(readConfig().isEmpty());
        // The true flag makes the widget variant of the face. With 12-hour mode on it draws AM or
        // PM, depending on the clock, and draws no SEC. label.
        AbstractWatchFaceView widget = AbstractWatchFaceView.newInstance(mApp, true);
        widget.applyConfig(WatchFaceWidgetProvider.readConfig(mApp));
        List<String> texts = drawn(widget);
        int text = mApp.getColor(R.color.grey900_color_watch_background);
        assertTrue(texts.toString(), texts.contains("PM#" + text) || texts.contains("AM#" + text));
        assertFalse(texts.toString().contains("SEC."));
    }
}
