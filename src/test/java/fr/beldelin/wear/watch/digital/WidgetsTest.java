/*
 * Builds the watch face through WatchHost on a 400x400 round surface and checks its widgets end to
 * end: data answered for the phone through DataLayerListenerService, taps sent to the engine's
 * onTapCommand, the detail screen a tap starts, complication slots, the heart-rate sensor, hourly
 * vibration and the screen wake lock. Settings go in with WatchHost.putConfig, and each check
 * reads either the texts drawn into host.texts or the intent a tap started. A message listener
 * registered before each test records every path the watch sends, and tap keeps its own clock so
 * that consecutive taps are a second apart unless a test moves it back.
 */
package fr.beldelin.wear.watch.digital;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableHub;

import fr.beldelin.wear.watch.framework.AbstractApplication;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService;
import fr.beldelin.wear.watch.frameworkwear.activity.ComplicationRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** Widgets of the watch face on a 400x400 round surface (scale 0.8), with the phone's answers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Paths of every message the watch sends, in order; a test clears it to check only what is
     * sent after a given point.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Built in the setup from the application's feature path, so it holds this face's message
     * paths.
     */
    private PathGiver paths;
    /**
     * The time each tap reports; tap adds 1000 before use, so the first tap is at 2000 ms and
     * consecutive taps are 1000 ms apart.
     */
    private long tapTime = 1000;

    @Before
    public void listenToTheWatchRequests() {
        paths = new PathGiver(AbstractApplication.getInstance().getFeaturePath());
        // Registered before any test builds its WatchHost, so the requests sent when the engine
        // starts are caught too.
        Wearable.getMessageClient(app).addListener(event -> requests.add(event.getPath()));
    }

    private void tap(WatchHost host, float x, float y) {
        tapTime += 1000;
        host.engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, (int) x, (int) y, tapTime);
        WatchHost.idle();
    }

    private Intent started() {
        // Robolectric returns null when no activity was started since the last call, which the
        // tests use to show that a tap did nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void phoneDataReachesTheWidgets() {
        WatchHost host = new WatchHost(400, true);
        // Creating the engine alone asks the phone for its weather and its battery.
        assertTrue(requests.contains(paths.PATH_PHONE_WEATHER) && requests.contains(paths.PATH_PHONE_BATTERY));
        // Before any answer the widgets draw --.
        assertTrue(host.texts.containsKey("--"));

        DataLayerListenerService.answer(app, paths.PATH_PHONE_WEATHER, 21.6f, "800");
        DataLayerListenerService.answer(app, paths.PATH_PHONE_BATTERY, .42f, "");
        WatchHost.putConfig("WEATHER_UNIT", 1);
        // With WEATHER_UNIT 1 the 21.6 degree answer shows in Fahrenheit: 21.6 × 9 / 5 + 32 =
        // 70.88, drawn as 71°F; the battery fraction .42 shows as 42%.
        assertTrue(host.texts.containsKey("71\u00B0F") && host.texts.containsKey("42%"));

        // A new type is asked for at once; without its permission on the phone it shows TAP ME,
        // and a tap on it asks the phone to request the permission.
        WatchHost.putConfig("WIDGET_RIGHT", 2, "INTERACTIV_MODE", 1);
        assertTrue(requests.contains(paths.PATH_PHONE_STEPS_COUNT));
        // A value of -1 with NO_PERM is the phone's reply when it lacks the permission.
        DataLayerListenerService.answer(app, paths.PATH_PHONE_STEPS_COUNT, -1, DataLayerListenerService.NO_PERM);
        WatchHost.idle();
        assertTrue(host.texts.containsKey("TAP ME"));
        // (198, 299) is the right widget slot on this surface.
        tap(host, 198, 299);
        assertTrue(requests.contains("/permission"));
        // The tap only messages the phone; no screen opens on the watch.
        assertNull(started());

        // The weather is asked for again on WEATHER_REFRESH's interval (1: 30 minutes).
        host.engine.onVisibilityChanged(false);
        requests.clear();
        // No weather request after 29 minutes, then one within the next minute, so the refresh
        // fires between 29 and 30 minutes after the list was cleared.
        WatchHost.idleFor(29 * 60);
        assertFalse(requests.contains(paths.PATH_PHONE_WEATHER));
        WatchHost.idleFor(60);
        assertTrue(requests.contains(paths.PATH_PHONE_WEATHER));
    }

    @Test
    public void tapsFollowTheModeAndTheLocker() {
        WatchHost.setBattery(76);
        WatchHost host = new WatchHost(400, true);
        // Mode 0 makes taps do nothing: a tap on the bottom left shortcut starts nothing.
        WatchHost.putConfig("INTERACTIV_MODE", 0);
        tap(host, 53, 289);
        assertNull(started());

        // Double tap (the default): the first tap on an area does nothing.
        WatchHost.putConfig("INTERACTIV_MODE", 2);
        tap(host, 53, 289);
        assertNull(started());
        // tap adds 1000 back, so this second tap comes 100 ms after the first (1000 - 900), close
        // enough to count as the double tap that opens the alarm list.
        tapTime -= 900;
        tap(host, 53, 289);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started().getAction());

        // In single-tap mode the watch battery at (80, 188) opens its detail screen on the first
        // tap.
        WatchHost.putConfig("INTERACTIV_MODE", 1, "LOCKER", 1);
        tap(host, 80, 188);
        Intent details = started();
        assertEquals(InteractiveActivity.class.getName(), details.getComponent().getClassName());
        // param1 18 selects the battery screen, and param2 carries fields joined by __, the first
        // two being 76 here since the battery was set to 76.
        assertEquals(18, details.getIntExtra("param1", 0));
        assertTrue(details.getStringExtra("param2").startsWith("76__76__"));
        assertEquals(0xFFF0F0F0, details.getIntExtra("color1", 0));

        // With LOCKER on, after a tap at (80, 240) neither the shortcut nor the battery starts a
        // screen; a second tap there lets the shortcut work again.
        tap(host, 80, 240);
        tap(host, 53, 289);
        tap(host, 80, 188);
        assertNull(started());
        tap(host, 80, 240);
        tap(host, 53, 289);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started().getAction());

        // A coffee widget counts the taps on it.
        WatchHost.putConfig("WIDGET_RIGHT", 12);
        tap(host, 198, 299);
        // The count is read from the engine's bridge for type 12, so one tap on the right slot
        // gives 1.
        assertEquals(1, host.engine.getBridgeFromWidgetType(12).get());
    }

    @Test
    public void detailScreenEstimatesTheBatteryAndListsTheMails() {
        // Two hours before now, so the estimate below divides the drop by exactly 2 hours.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600 * 1000;
        Activity battery = show(18, "70__80__" + twoHoursAgo);
        assertEquals("Battery 70%", text(battery, R.id.textName));
        // From 80% to 70% in 2 hours is 5 points an hour, and 70 / 5 gives 14h00 left.
        assertEquals("Time left 14h00", text(battery, R.id.textDate));
        // A drop of only 1 point gives no estimate.
        assertEquals("Not enough drain yet to estimate", text(show(18, "79__80__" + twoHoursAgo), R.id.textDate));
        // Before the phone's first answer (an empty data, as a real intent carries it).
        assertEquals("No data available", text(show(1, new String()), R.id.textName));
        // The text null shows --% in place of a level.
        assertEquals("Battery --%", text(show(1, "null"), R.id.textName));

        // Mail data gives the total, then a count and an account for each account, all split on
        // __.
        Activity mails = show(4, "3__2__ann@example.com__1__bob@example.com");
        assertEquals("3 unread emails", text(mails, R.id.textName));
        assertEquals("ann@example.com: 2\nbob@example.com: 1\n", text(mails, R.id.textBody));
        // An empty last field (an account name, a message's body) is still read.
        assertEquals(": 1\n", text(show(4, "1__1__"), R.id.textBody));
        Activity message = show(3, "1__Ann__" + twoHoursAgo + "__");
        assertTrue(text(message, R.id.textName).endsWith(" Ann"));
        assertEquals("", text(message, R.id.textBody));
    }

    private Activity show(int type, String data) {
        // Builds the screen from the same extras a watch tap puts in its intent: param1 for the
        // type and param2 for the data.
        return Robolectric.buildActivity(InteractiveActivity.class, new Intent(app, InteractiveActivity.class)
                .putExtra("param1", type).putExtra("param2", data)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void complicationsShowTheirDataAndRunTheirTapOrTheChooser() {
        // Config is written before the host is built, so the engine starts with a complication
        // slot on the left.
        WatchHost.putConfig("WIDGET_LEFT", 8, "INTERACTIV_MODE", 1);
        WatchHost host = new WatchHost(400, true);
        // An empty complication slot at (132, 299) opens the chooser request.
        tap(host, 132, 299);
        Intent request = started();
        assertEquals(ComplicationRequestActivity.class.getName(), request.getComponent().getClassName());

        Activity chooser = Robolectric.buildActivity(ComplicationRequestActivity.class, request).setup().get();
        ShadowActivity.IntentForResult helper = shadowOf(chooser).getNextStartedActivityForResult();
        // The left slot is complication id 0, and its supported types are exactly icon, short text
        // and small image, in that order.
        assertEquals(0, helper.intent.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1));
        assertArrayEquals(new int[]{ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE},
                helper.intent.getIntArrayExtra("android.support.wearable.complications.EXTRA_SUPPORTED_TYPES"));
        shadowOf(chooser).receiveResult(helper.intent, Activity.RESULT_OK, new Intent());
        // Returning RESULT_OK from the helper finishes the chooser screen.
        assertTrue(chooser.isFinishing());

        host.engine.onComplicationDataUpdated(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("7 km")).setShortTitle(ComplicationText.plainText("RUN"))
                .setIcon(Icon.createWithResource(app, R.drawable.runner))
                .setTapAction(PendingIntent.getActivity(app, 0, new Intent("org.example.RUN"), PendingIntent.FLAG_IMMUTABLE))
                .build());
        WatchHost.idle();
        assertTrue(host.texts.containsKey("7 km"));
        // By default only the text is drawn, not the short title.
        assertFalse(host.texts.containsKey("RUN"));
        WatchHost.putConfig("WIDGET_COMPLICATION_HIDE", 1);
        // WIDGET_COMPLICATION_HIDE 1 draws the title along with the text.
        assertTrue(host.texts.containsKey("7 km") && host.texts.containsKey("RUN"));

        tap(host, 132, 299);
        // Now that the slot has data, the same tap runs the complication's own tap action.
        assertEquals("org.example.RUN", started().getAction());
    }

    @Test
    public void heartRateIsMeasuredOnItsInterval() {
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // The heart sensor is added before the engine is built, so the engine can find it.
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heart);
        WatchHost.putConfig("WIDGET_LEFT", 6, "HEART_REFRESH", 0);
        WatchHost host = new WatchHost(400, true);
        // Building the engine registers a listener on the heart sensor at once.
        assertTrue(shadowOf(sensors).hasListener(shadowOf(sensors).getListeners().get(0), heart));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heart).setValues(new float[]{72}).build());
        WatchHost.idle();
        assertTrue(host.texts.containsKey("72"));
        // After one reading the listener is removed, so the sensor is not left on.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        WatchHost.idleFor(60);
        // Within 60 seconds the listener is registered again for the next measurement.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void vibratesHourlyWithinItsHoursAndWhenThePhoneIsLost() {
        // Ten seconds before midnight, so idling 15 seconds crosses into hour 0.
        WatchHost.setClock(23, 59, 50);
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // The hours cross midnight: 22 to 6.
        WatchHost.putConfig("VIBRATE", 1, "VIBRATE_FROM", 22, "VIBRATE_TO", 6);
        WatchHost host = new WatchHost(400, true);
        host.engine.onVisibilityChanged(false);
        WatchHost.idleFor(15);
        // Hour 0 lies in the range 22 to 6 across midnight, so the hourly 200 ms buzz plays.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        shadowOf(vibrator).reset();
        WatchHost.putConfig("VIBRATE_FROM", 2, "VIBRATE_TO", 5);
        // An hour later the clock is just past 1:00, outside 2 to 5, so nothing vibrates.
        WatchHost.idleFor(3600);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        WatchHost.putConfig("VIBRATE_BLUETOOTH", 1);
        WearableHub.setNodeConnected(app, false);
        WatchHost.idle();
        // With VIBRATE_BLUETOOTH on, losing the phone's node gives a 1000 ms vibration, distinct
        // from the hourly 200 ms.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void screenStaysOnAfterAWake() {
        WatchHost.putConfig("SCREEN_ON_DURATION", 2);
        WatchHost host = new WatchHost(400, true);
        // Entering and leaving ambient counts as a wake and takes a wake lock.
        host.engine.onAmbientModeChanged(true);
        host.engine.onAmbientModeChanged(false);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        WatchHost.idleFor(31);
        // With SCREEN_ON_DURATION 2 the lock is released within 31 seconds.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
