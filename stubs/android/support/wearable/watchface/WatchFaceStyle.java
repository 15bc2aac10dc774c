package android.support.wearable.watchface;

import android.app.Service;
import android.view.Gravity;

/**
 * Stand-in for the Wear OS support library's WatchFaceStyle: how the system shows its cards,
 * indicators and taps over a watch face. The host reads it back through the getters.
 */
public class WatchFaceStyle {
    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0;
    public static final int AMBIENT_PEEK_MODE_HIDDEN = 1;

    private int mCardPeekMode = PEEK_MODE_VARIABLE;
    private int mPeekOpacityMode = PEEK_OPACITY_MODE_OPAQUE;
    private int mAmbientPeekMode = AMBIENT_PEEK_MODE_VISIBLE;
    private int mStatusBarGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private int mHotwordIndicatorGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    public int getCardPeekMode() {
        return mCardPeekMode;
    }

    public int getPeekOpacityMode() {
        return mPeekOpacityMode;
    }

    public int getAmbientPeekMode() {
        return mAmbientPeekMode;
    }

    public int getStatusBarGravity() {
        return mStatusBarGravity;
    }

    public int getHotwordIndicatorGravity() {
        return mHotwordIndicatorGravity;
    }

    public static class Builder {
        private final WatchFaceStyle mStyle = new WatchFaceStyle();

        /**
         * The service is ignored here; the library's builder takes the watch face's component from
         * it.
         */
        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int mode) {
            mStyle.mCardPeekMode = mode;
            return this;
        }

        public Builder setPeekOpacityMode(int mode) {
            mStyle.mPeekOpacityMode = mode;
            return this;
        }

        public Builder setAmbientPeekMode(int mode) {
            mStyle.mAmbientPeekMode = mode;
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            mStyle.mStatusBarGravity = gravity;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            mStyle.mHotwordIndicatorGravity = gravity;
            return this;
        }

        /** The host here sends taps to every face. */
        public Builder setAcceptsTapEvents(boolean accepts) {
            return this;
        }

        public WatchFaceStyle build() {
            // Hands back the builder's single style, so setters called after build still change
            // it, whereas the library's build makes a new style each time.
            return mStyle;
        }
    }
}
