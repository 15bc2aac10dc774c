/*
 * Robolectric tests of the watch face engine, driven through WatchHost as its surface holder.
 * WatchHost records each frame's texts with their paint and x position, the first translate made
 * before any text as shift, and a frame count. Every test sets the clock to 13:05:07, builds a
 * 400-pixel host, changes settings with putConfig, which idles so the engine redraws, and checks
 * the latest frame. The tests cover per-second interactive drawing, defaults for missing keys,
 * iPhone pairing defaults, per-minute ambient drawing with burn-in and low-bit handling, and the
 * WatchFaceStyle built from settings.
 */
package fr.beldelin.wear.watch.digital;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import com.google.android.gms.wearable.DataMap;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.framework.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceServiceTest {

    @Before
    public void setClockToFivePastOne() {
        // Only hour, minute and second are set and today's date is kept, so the expected day text
        // comes from Utils.getWatchJustDay.
        WatchHost.setClock(13, 5, 7);
    }

    @Test
    public void drawsTheFaceEverySecondWhileInteractive() {
        // The battery broadcast is sent before the host is built, so the first frame shows 53%.
        WatchHost.setBattery(53);
        WatchHost host = new WatchHost(400, true);
        for (String text : new String[]{"13:05", "53%", "SEC.", "MARATHON", "WR50M", Utils.getWatchJustDay(), "--"}) {
            assertTrue(text, host.texts.containsKey(text));
        }
        // On a round 400-pixel face SEC. is drawn at x 316; on a square one it is drawn at x 324.
        assertEquals(316f, host.xs.get("SEC."), .01f);
        // The round dial's top label is 360 alone.
        assertTrue(host.texts.containsKey("360") && !host.texts.containsKey("0"));
        int frames = host.frames;
        // Three seconds of looper time give at least three new frames while the face is
        // interactive.
        WatchHost.idleFor(3);
        assertTrue(host.frames >= frames + 3);

        // With 12-hour mode and a leading zero, 13:05 is drawn as 01:05 with PM.
        WatchHost.putConfig("TWELVE_MODE", 1, "LEADING_ZERO", 1);
        assertTrue(host.texts.containsKey("01:05") && host.texts.containsKey("PM"));

        // Square insets give the square dial and its places.
        host.setRound(false);
        assertEquals(324f, host.xs.get("SEC."), .01f);
    }

    @Test
    public void settingsReachTheFaceAndMissingKeysGetDefaults() {
        WatchHost.putConfig("TEXT_COLOR", Color.RED, "WIDGET_LEFT", 7);
        WatchHost host = new WatchHost(400, true);
        DataMap config = WatchHost.readConfig();
        assertEquals(Color.RED, config.getInt("TEXT_COLOR"));
        assertEquals(7, config.getInt("WIDGET_LEFT"));
        // Keys that were never written read back with values once the engine has started:
        // WIDGET_RIGHT 1, BACKGROUND_COLOR 0xFFF0F0F0 and INTERACTIV_MODE 2.
        assertEquals(1, config.getInt("WIDGET_RIGHT"));
        assertEquals(0xFFF0F0F0, config.getInt("BACKGROUND_COLOR"));
        assertEquals(2, config.getInt("INTERACTIV_MODE"));
        assertEquals(Color.RED, host.texts.get("13:05").getColor());

        WatchHost.putConfig("TEXT_COLOR", Color.BLUE);
        // texts is rebuilt on every frame, so this paint comes from the frame drawn after the new
        // colour.
        assertEquals(Color.BLUE, host.texts.get("13:05").getColor());
    }

    @Test
    public void iphonePairingDefaultsToSystemComplications() {
        // Static test hook; the finally block resets it so later tests see no iPhone.
        PlayStoreAvailability.setIphonePairedForTest(true);
        try {
            WatchHost host = new WatchHost(400, true);
            DataMap config = WatchHost.readConfig();
            assertEquals(8, config.getInt("WIDGET_LEFT"));
            assertEquals(8, config.getInt("WIDGET_RIGHT"));
            // With an iPhone paired, both widgets default to 8, and complication slots 0 and 1 get
            // these default system providers.
            assertArrayEquals(new int[]{7, 3}, host.engine.getDefaultSystemComplicationProvider(0));
            assertArrayEquals(new int[]{4, 3}, host.engine.getDefaultSystemComplicationProvider(1));
        } finally {
            PlayStoreAvailability.setIphonePairedForTest(false);
        }
    }

    @Test
    public void ambientDrawsEachMinuteWhatItsSettingsAsk() {
        WatchHost.putConfig("AMBIENT_LUMINOSITY", Color.GREEN);
        WatchHost host = new WatchHost(400, true);
        host.engine.onAmbientModeChanged(true);
        // Entering ambient only takes effect in the frame drawn once the looper idles.
        WatchHost.idle();
        assertEquals(Color.GREEN, host.texts.get("13:05").getColor());
        assertFalse(host.texts.containsKey("SEC.") || host.texts.containsKey("--") || host.texts.containsKey("360"));
        // By default ambient drops the seconds, "--" and the dial, and makes no translate before
        // the first text.
        assertNull(host.shift);
        int frames = host.frames;
        WatchHost.idleFor(30);
        // 30 seconds of looper time draw nothing in ambient; one onTimeTick draws exactly one
        // frame.
        assertEquals(frames, host.frames);
        host.engine.onTimeTick();
        WatchHost.idle();
        assertEquals(frames + 1, host.frames);

        WatchHost.putConfig("AMBIENT_FULL", 1, "BURNPROTECT", 1);
        assertTrue(host.texts.containsKey("--"));
        assertFalse(host.texts.containsKey("360"));
        // AMBIENT_FULL 1 brings back "--" but not the dial, and BURNPROTECT shifts the frame by -4
        // before its first text.
        assertEquals(-4f, host.shift, 0f);

        WatchHost.putConfig("AMBIENT_FULL", 2);
        assertTrue(host.texts.containsKey("360"));
        // AMBIENT_FULL 2 also draws the dial, and the time is no longer drawn in the
        // AMBIENT_LUMINOSITY colour but in 0xFF212121.
        assertEquals(0xFF212121, host.texts.get("13:05").getColor());

        // A low-bit screen gets the widgets' face without anti-aliasing, unless AMBIENT_KEEP.
        Bundle properties = new Bundle();
        properties.putBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, true);
        host.engine.onPropertiesChanged(properties);
        // The property change alone does not redraw, so invalidate and idle produce the next
        // frame.
        host.engine.invalidate();
        WatchHost.idle();
        assertFalse(host.texts.containsKey("360"));
        // On a low-bit screen the time paint has anti-aliasing turned off and the dial is dropped;
        // AMBIENT_KEEP brings the dial back.
        assertFalse(host.texts.get("13:05").isAntiAlias());
        WatchHost.putConfig("AMBIENT_KEEP", 1);
        assertTrue(host.texts.containsKey("360"));

        host.engine.onAmbientModeChanged(false);
        // Leaving ambient brings back the interactive frame with its seconds.
        WatchHost.idle();
        assertTrue(host.texts.containsKey("SEC."));
    }

    @Test
    public void styleFollowsCardsLeftyAndShortcuts() {
        WatchHost host = new WatchHost(400, true);
        // With default settings: short opaque peek cards that stay visible in ambient.
        WatchFaceStyle style = host.engine.getWatchFaceStyle();
        assertEquals(WatchFaceStyle.PEEK_MODE_SHORT, style.getCardPeekMode());
        assertEquals(WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE, style.getPeekOpacityMode());
        assertEquals(WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE, style.getAmbientPeekMode());
        // The top right shortcut is shown, so the indicators go to the top centre.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, style.getStatusBarGravity());

        // Big, translucent cards hidden in ambient; LEFTY together with SHORTCUT_TLEFT 11 moves
        // the hotword indicator to the top left.
        WatchHost.putConfig("BIG_CARD", 1, "TRANSLUCENT_CARD", 1, "AMBIENT_HIDDEN_CARD", 1, "LEFTY", 1, "SHORTCUT_TLEFT", 11);
        style = host.engine.getWatchFaceStyle();
        assertEquals(WatchFaceStyle.PEEK_MODE_VARIABLE, style.getCardPeekMode());
        assertEquals(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT, style.getPeekOpacityMode());
        assertEquals(WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN, style.getAmbientPeekMode());
        assertEquals(Gravity.TOP | Gravity.LEFT, style.getHotwordIndicatorGravity());

        WatchHost.putConfig("LEFTY", 0, "SHORTCUT_HIDE", 1);
        // With LEFTY off and the shortcuts hidden, the status bar indicators move to the top
        // right.
        assertEquals(Gravity.TOP | Gravity.RIGHT, host.engine.getWatchFaceStyle().getStatusBarGravity());
    }
}
