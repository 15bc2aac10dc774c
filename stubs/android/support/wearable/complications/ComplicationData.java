package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * Stand-in for the Wear OS support library's ComplicationData: what a complication provider
 * hands to the watch face for one slot (texts, icon, image, range, tap action). The host (a test
 * or the starter) builds it.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;

    private final int mType;
    private ComplicationText mShortText;
    private ComplicationText mShortTitle;
    private Icon mIcon;
    private Icon mSmallImage;
    private float mValue;
    private float mMinValue;
    private float mMaxValue;
    private PendingIntent mTapAction;

    private ComplicationData(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public ComplicationText getShortText() {
        return mShortText;
    }

    public ComplicationText getShortTitle() {
        return mShortTitle;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public Icon getSmallImage() {
        return mSmallImage;
    }

    public float getValue() {
        return mValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public PendingIntent getTapAction() {
        return mTapAction;
    }

    public static class Builder {
        private final ComplicationData mData;

        public Builder(int type) {
            mData = new ComplicationData(type);
        }

        public Builder setShortText(ComplicationText text) {
            mData.mShortText = text;
            return this;
        }

        public Builder setShortTitle(ComplicationText title) {
            mData.mShortTitle = title;
            return this;
        }

        public Builder setIcon(Icon icon) {
            mData.mIcon = icon;
            return this;
        }

        public Builder setSmallImage(Icon image) {
            mData.mSmallImage = image;
            return this;
        }

        public Builder setValue(float value) {
            mData.mValue = value;
            return this;
        }

        public Builder setMinValue(float value) {
            mData.mMinValue = value;
            return this;
        }

        public Builder setMaxValue(float value) {
            mData.mMaxValue = value;
            return this;
        }

        public Builder setTapAction(PendingIntent action) {
            mData.mTapAction = action;
            return this;
        }

        public ComplicationData build() {
            return mData;
        }
    }
}
