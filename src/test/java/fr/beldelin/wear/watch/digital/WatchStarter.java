package fr.beldelin.wear.watch.digital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Starts the watch face as Wear OS would (mvn -q test -Dtest=WatchStarter): WearApplication,
 * WatchFaceService and its engine on a 400x400 round surface, the settings written to the config
 * item, then an interactive, an ambient and a square frame, each saved under target/ with its texts
 * printed; then, with single-tap interactivity, a tap on the watch battery opening its detail
 * screen, a tap on the bottom left shortcut naming the intent it starts, and a complication the
 * host delivers to the left slot.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchStarter {

    @Test
    public void start() throws IOException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        WatchHost.setBattery(76);
        WatchHost host = new WatchHost(400, true);
        WatchHost.putConfig("BACKGROUND_COLOR", 0xFFFFF59D, "BORDER_COLOR", 0xFF1E88E5, "TEXT_COLOR", 0xFF263238,
                "TWELVE_MODE", 1);
        show(host, "interactive");

        host.engine.onAmbientModeChanged(true);
        WatchHost.idle();
        show(host, "ambient");

        host.engine.onAmbientModeChanged(false);
        host.setRound(false);
        show(host, "square");

        host.setRound(true);
        WatchHost.putConfig("INTERACTIV_MODE", 1, "WIDGET_LEFT", 8);
        host.engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 80, 188, SystemClock.uptimeMillis());
        Activity details = Robolectric.buildActivity(InteractiveActivity.class, nextStarted()).setup().get();
        WatchHost.png(details.getWindow().getDecorView(), "watch-battery-details");
        System.out.println("watch battery tap (target/watch-battery-details.png): "
                + ((TextView) details.findViewById(R.id.textName)).getText() + " | "
                + ((TextView) details.findViewById(R.id.textDate)).getText());

        host.engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 53, 289, SystemClock.uptimeMillis());
        System.out.println("bottom left shortcut tap starts: " + nextStarted());

        host.engine.onComplicationDataUpdated(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("7 km")).setShortTitle(ComplicationText.plainText("RUN"))
                .setIcon(Icon.createWithResource(RuntimeEnvironment.getApplication(), R.drawable.runner)).build());
        WatchHost.putConfig("WIDGET_COMPLICATION_TINT", 1);
        show(host, "complication");
    }

    private static Intent nextStarted() {
        WatchHost.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void show(WatchHost host, String name) throws IOException {
        WatchHost.png(host.bitmap, "watch-" + name);
        System.out.println(name + " frame (target/watch-" + name + ".png): " + String.join(" | ", host.texts.keySet()));
    }
}
