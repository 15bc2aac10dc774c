package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wear OS support library's CanvasWatchFaceService: a WallpaperService whose
 * Engine draws a frame on the SurfaceHolder given to onCreate each time it is invalidated. The
 * system's part (visibility, ambient mode, properties, insets, time ticks, complication data,
 * taps) is called by the host, here the starter or a test; the style and the complication set-up
 * the face hands over are kept for the host to read.
 */
public abstract class CanvasWatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";
    public static final int TAP_TYPE_TAP = 2;

    public class Engine extends WallpaperService.Engine {
        private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
        private final Runnable mFrame = this::drawFrame;
        private SurfaceHolder mHolder;
        private boolean mAmbient;
        private boolean mShown;
        private WatchFaceStyle mStyle;
        private final Bundle mDefaultProviders = new Bundle();

        @Override
        public void onCreate(SurfaceHolder holder) {
            mHolder = holder;
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Asks for a frame: drawn once on the main looper, like the host's next vsync. */
        public void invalidate() {
            mFrameHandler.removeCallbacks(mFrame);
            mFrameHandler.post(mFrame);
        }

        private void drawFrame() {
            Canvas canvas = mHolder == null ? null : mHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, mHolder.getSurfaceFrame());
            } finally {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            mAmbient = inAmbientMode;
        }

        @Override
        public boolean isInAmbientMode() {
            return mAmbient;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mShown = visible;
        }

        @Override
        public boolean isVisible() {
            return mShown;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onComplicationDataUpdated(int complicationId, ComplicationData data) {
        }

        /** A touch on the face, at x, y; a tap ends with TAP_TYPE_TAP. */
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            mStyle = style;
        }

        public WatchFaceStyle getWatchFaceStyle() {
            return mStyle;
        }

        /** The slots the host sends complication data to; the host here is told by the test. */
        public void setActiveComplications(int... complicationIds) {
        }

        /** Kept as {provider, type} under the complication id for the host to read. */
        public void setDefaultSystemComplicationProvider(int complicationId, int systemProvider, int type) {
            mDefaultProviders.putIntArray(String.valueOf(complicationId), new int[]{systemProvider, type});
        }

        public int[] getDefaultSystemComplicationProvider(int complicationId) {
            return mDefaultProviders.getIntArray(String.valueOf(complicationId));
        }
    }
}
