package fr.beldelin.wear.watch.framework.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import androidx.preference.PreferenceManager;

import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.framework.utils.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules that need the running watch Application: weather icons and units, the config keys and
 * the debug log stack.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Test
    public void weatherCodeChoosesTheIconAndUnitTheText() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        BridgeWeather weather = new BridgeWeather(21.9f);
        weather.setBitmapArray(res.obtainTypedArray(R.array.weather_drawable_arrays));
        String[] codes = {"802", "801", "804", "301", "521", "500", "511", "211", "741", "1803", "noperm"};
        int[] icons = {R.drawable.w03d, R.drawable.w02d, R.drawable.w04d, R.drawable.w09d, R.drawable.w09d,
                R.drawable.w10d, R.drawable.w13d, R.drawable.w11d, R.drawable.w50d, R.drawable.w04d, R.drawable.w01d};
        for (int i = 0; i < codes.length; i++) {
            weather.setData(codes[i]);
            weather.getBitmap(1f);
            assertSame(codes[i], ((BitmapDrawable) res.getDrawable(icons[i])).getBitmap(), weather.mDrawable.getBitmap());
        }

        assertEquals("--", weather.getAsText("%s°%s"));
        weather.setSynched();
        assertEquals("22°C", weather.getAsText("%s°%s"));
        weather.setUnit(1);
        assertEquals("71°F", weather.getAsText("%s°%s"));
        weather.set(BridgeWeather.NO_PERM_VALUE);
        assertEquals("TAP ME", weather.getAsText("%s°%s"));
    }

    @Test
    public void configTakesOnlyItsKeysAndOnlyOneForTrue() {
        BridgeConfig config = new BridgeConfig();
        assertTrue(config.updateUiForKey("TWELVE_MODE", 1));
        assertTrue(config.getTwelveMode());
        config.updateUiForKey("TWELVE_MODE", 2);
        assertFalse(config.getTwelveMode());
        assertTrue(config.updateUiForKey("TIMEZONE", 5));
        assertEquals(5, config.getSecondTimezone());
        assertFalse(config.updateUiForKey("BACKGROUND_COLOR", 1));

        String defaultName = RuntimeEnvironment.getApplication().getString(R.string.app_name_wf).toUpperCase();
        assertEquals(defaultName, config.getWfName());
        assertTrue(config.updateUiForKey("DRIVER_NAME", "Max"));
        assertEquals("Max", config.getWfName());
        config.updateUiForKey("DRIVER_NAME", (String) null);
        assertEquals(defaultName, config.getWfName());
        assertFalse(config.updateUiForKey("OTHER", "x"));
    }

    @Test
    public void logStackNeedsDebugAndKeepsTheLatest() {
        Context app = RuntimeEnvironment.getApplication();
        Logger.activateStack(app);
        assertNull(Logger.logStack);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("DEBUG", true).commit();
        Logger.activateStack(app);
        for (int i = 0; i < 205; i++) {
            Logger.d("T", "m" + i);
        }
        assertEquals(201, Logger.logStack.size());
        assertEquals("D T - m4", Logger.logStack.get(0));
        Logger.deactivateStack();
        assertNull(Logger.logStack);
    }
}
