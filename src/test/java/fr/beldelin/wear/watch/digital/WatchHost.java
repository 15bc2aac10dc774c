package fr.beldelin.wear.watch.digital;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.AbstractApplication;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the Wear OS host's part for the tests and the starter: runs WatchFaceService's engine on a
 * surface over a bitmap, and keeps the texts of the last frame with their paint and x position,
 * and the shift of the frame before its first text. Its static part is the system's, for the
 * tests and starts of both apps: the config data item, the clock, the battery, the main looper,
 * and the starts' PNG files.
 */
public class WatchHost implements SurfaceHolder {
    final Bitmap bitmap;
    final WatchFaceService.Engine engine;
    final Map<String, Paint> texts = new LinkedHashMap<>();
    final Map<String, Float> xs = new LinkedHashMap<>();
    Float shift;
    int frames = 0;

    WatchHost(int size, boolean round) {
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        engine = (WatchFaceService.Engine) Robolectric.setupService(WatchFaceService.class).onCreateEngine();
        engine.onCreate(this);
        setRound(round);
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, size, size);
        engine.onVisibilityChanged(true);
        idle();
    }

    void setRound(boolean round) {
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        engine.invalidate();
        idle();
    }

    /** Writes keys into the config data item, as the settings screens and the phone do. */
    public static void putConfig(Object... keysAndValues) {
        DataMap keys = new DataMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            keys.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        WatchFaceUtil.overwriteKeysInConfigDataMap(RuntimeEnvironment.getApplication(),
                AbstractApplication.getInstance().getFeaturePath(), keys, null);
        idle();
    }

    public static DataMap readConfig() {
        DataMap[] config = new DataMap[1];
        WatchFaceUtil.fetchConfigDataMap(RuntimeEnvironment.getApplication(),
                AbstractApplication.getInstance().getFeaturePath(), map -> config[0] = map);
        idle();
        return config[0];
    }

    /** Sets the clock to this time of today. */
    static void setClock(int hour, int minute, int second) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);
        now.set(Calendar.SECOND, second);
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
    }

    public static void setBattery(int percent) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done, for up to 5 s of work on other threads (weather answers). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            idle();
        }
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Saves the view, drawn at its size, as target/<name>.png (for the starts). */
    static void png(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png(bitmap, name);
    }

    static void png(Bitmap bitmap, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public Canvas lockCanvas() {
        texts.clear();
        xs.clear();
        shift = null;
        frames++;
        return new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.put(text, new Paint(paint));
                xs.put(text, x);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void translate(float dx, float dy) {
                // Rotations translate too, but only after the first text.
                shift = shift == null && texts.isEmpty() ? Float.valueOf(dx) : shift;
                super.translate(dx, dy);
            }
        };
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
