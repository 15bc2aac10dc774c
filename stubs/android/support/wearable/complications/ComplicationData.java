package android.support.wearable.complications;

/**
 * Stand-in for the Wear OS support library's ComplicationData: what a complication provider
 * hands to the watch face for one slot. The host (a test or the starter) builds it.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;

    private final int mType;

    private ComplicationData(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public static class Builder {
        private final int mType;

        public Builder(int type) {
            mType = type;
        }

        public ComplicationData build() {
            return new ComplicationData(mType);
        }
    }
}
