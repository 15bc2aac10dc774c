package fr.beldelin.wear.watch.digital;

import android.graphics.Bitmap;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the watch face as Wear OS would (mvn -q test -Dtest=WatchStarter): WearApplication,
 * WatchFaceService and its engine on a 400x400 round surface, the settings written to the config
 * item, then an interactive, an ambient and a square frame, each saved under target/ with its texts
 * printed.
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
    }

    private static void show(WatchHost host, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream("target/watch-" + name + ".png")) {
            host.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " frame (target/watch-" + name + ".png): " + String.join(" | ", host.texts.keySet()));
    }
}
