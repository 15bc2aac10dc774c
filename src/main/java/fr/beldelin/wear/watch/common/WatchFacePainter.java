/*
 * Draws a digital watch face with a dial-style frame: a background disc or square, a bezel scale
 * labelled 10 to 360, the time, seconds, watch battery, date, a weekday selector, two
 * complications, four shortcuts and an optional locker. The constructor builds every Paint and
 * interactive area once. changeSurface sizes strokes and text from the surface width, and setRound
 * places the shortcuts for the current shape. updateUiForKey routes configuration values into
 * colour setters and area types, and updateForAmbientMode swaps colours and anti-aliasing. drawNow
 * then reads all of these shared paints on every frame, so colour changes reach the screen only
 * through them.
 */
package fr.beldelin.wear.watch.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaLocker;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.framework.utils.Utils;

import java.text.DateFormatSymbols;

/**
 * Geometry is written for a 500-unit-wide reference face and multiplied by mScale, while text
 * sizes use a separate 320-pixel reference in changeSurface.
 */
public class WatchFacePainter extends AbstractWatchFacePainter {

    private static final String TAG = "WatchFacePainter";

    /**
     * Touch-area size passed unchanged to every setAreaParameters call below, for widgets,
     * shortcuts and the locker alike.
     */
    public static final int TOUCH_AREA_SIZE = 32;
    /**
     * Passed with WIDGET_RANGE_COMPLICATION_SIZE only to the two complications in changeSurface;
     * the battery widget and the shortcuts use the shorter setAreaParameters form.
     */
    public static final float WIDGET_FULL_PICTURE_SIZE = 54f;

    public static final float WIDGET_RANGE_COMPLICATION_SIZE = 56f;

    /**
     * Set by the ROUND_DATE key. When true, the current weekday is marked by a filled rounded
     * rectangle with its name drawn in the background colour; when false, a triangle pointer is
     * drawn below the name.
     */
    private boolean mRoundDate = false;

    /**
     * Ids handed to newComplication for the left and right complication slots.
     */
    public static final int LEFT_DIAL_COMPLICATION = 0;
    public static final int RIGHT_DIAL_COMPLICATION = 1;

    /**
     * Icon factor for the shortcuts, the battery widget and both complications; the locker is
     * given .6 instead.
     */
    public static final float ICON_FACTOR = .5f;

    public InteractiveAreaShortcut mShortcutTLeft;
    public InteractiveAreaLocker mLocker;
    private Paint mTickColoredBattBigPaint;
    private Paint mTickUnColoredBattBigPaint;
    private Paint mBackgroundPaint;

    public InteractiveAreaWidget mWidgetLeft;
    public InteractiveAreaWidget mWidgetRight;
    public InteractiveAreaWidget mWBatteryWatch;
    public InteractiveAreaShortcut mShortcutTRight;
    public InteractiveAreaShortcut mShortcutBLeft;
    public InteractiveAreaShortcut mShortcutBRight;

    private Paint mMaskCirclePaint;
    private Paint mColoredCirclePaint;
    private Paint mColoredCirclePaint2;
    private Paint mBackgroundCirclePaint;
    private Paint mBorderCirclePaint;

    private Typeface mRobotoFont;
    private Typeface mDigitFont;
    private Typeface mArialFont;
    private Typeface mSportsNightFont;

    private Paint mTickPaint;
    private Paint mTickColoredPaint;

    private Paint mHourPaint;
    private Paint mSecondPaint;
    private Paint mDatePaint;
    private Paint mTipsPaint;
    private Paint mTipsPaint2;
    private Paint mDayPaint;
    private Paint mShortcutPaint;
    private Paint mBatteryPaint;

    private Paint mMarathonPaint;

    private Paint mTickLineBlackPaint;
    private Paint mTickSmallLineBlackPaint;

    private Paint mTickLineWhitePaint;
    private Paint mBlenderPaint;

    /**
     * Kept so that leaving ambient mode can restore the user colours after updateForAmbientMode
     * has overwritten the paints.
     */
    private int mInteractiveTextColor;
    private int mInteractiveBgColor;

    /**
     * Builds paints with resource colours as defaults; their sizes and stroke widths stay at Paint
     * defaults until changeSurface runs, and user colours replace the defaults later through
     * updateUiForKey.
     */
    public WatchFacePainter(Context aContext, IInteractiveAreaUser aIWallpaperService, PathGiver aPathGiver, BridgeConfig aConfig, boolean isWidget) {
        super(aContext, aConfig, isWidget);

        mNeedPreviewOverlay = true;

        // Battery types print the value followed by a percent sign, the weather type prints value,
        // degree sign and unit, and the distance type prints value and unit with no separator.
        mWidgetFormatter.addFormatter(BaseConfig.WIDGET_TYPE_MOBILE, "%s%%");
        mWidgetFormatter.addFormatter(BaseConfig.WIDGET_TYPE_WATCH, "%s%%");
        mWidgetFormatter.addFormatter(BaseConfig.WIDGET_TYPE_WEATHER, "%s\u00B0%s");
        mWidgetFormatter.addFormatter(BaseConfig.WIDGET_TYPE_DISTANCE, "%s%s");

        Resources wResources = mContext.getResources();

        // Ui construction
        mInteractiveTextColor = wResources.getColor(R.color.grey900_color_watch_background);
        mInteractiveBgColor = wResources.getColor(R.color.grey100_color_needle);

        mTickColoredBattBigPaint = new Paint();
        mTickColoredBattBigPaint.setAntiAlias(true);
        mTickColoredBattBigPaint.setStyle(Paint.Style.STROKE);
        mTickColoredBattBigPaint.setColor(mInteractiveTextColor);

        mTickUnColoredBattBigPaint = new Paint(mTickColoredBattBigPaint);
        // Bitwise AND of the alpha byte with 0x6F while RGB is kept, so an opaque 0xFF212121
        // becomes 0x6F212121, about 44 % opacity. Because it is a mask rather than a minimum,
        // alpha 0x80 would give 0x00.
        mTickUnColoredBattBigPaint.setColor(mInteractiveTextColor & 0x6FFFFFFF);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.BLACK);
        mBackgroundPaint.setAntiAlias(true);

        // Black stroke drawn over the outer part of the coloured ring, leaving only a narrow
        // coloured band on which the bezel labels sit.
        mMaskCirclePaint = new Paint();
        mMaskCirclePaint.setColor(Color.BLACK);
        mMaskCirclePaint.setStyle(Paint.Style.STROKE);
        mMaskCirclePaint.setAntiAlias(true);

        mColoredCirclePaint = new Paint();
        mColoredCirclePaint.setColor(wResources.getColor(R.color.purple400_color_widgets_border));
        mColoredCirclePaint.setStyle(Paint.Style.STROKE);
        mColoredCirclePaint.setAntiAlias(true);

        // Copy of the ring paint that changeSurface gives a thinner stroke and a smaller emboss;
        // it outlines the two complication circles and follows the border colour.
        mColoredCirclePaint2 = new Paint(mColoredCirclePaint);

        mBackgroundCirclePaint = new Paint();
        mBackgroundCirclePaint.setColor(wResources.getColor(R.color.grey100_color_needle));
        mBackgroundCirclePaint.setAntiAlias(true);

        mBorderCirclePaint = new Paint();
        mBorderCirclePaint.setColor(Color.BLACK);
        mBorderCirclePaint.setStyle(Paint.Style.STROKE);
        mBorderCirclePaint.setAntiAlias(true);

        // Each font is loaded from assets once, here, and shared by every paint that uses it.
        mRobotoFont = Typeface.createFromAsset(wResources.getAssets(), "Roboto-Medium.ttf");
        mDigitFont = Typeface.createFromAsset(wResources.getAssets(), "DS-DIGIT.TTF");
        mArialFont = Typeface.createFromAsset(wResources.getAssets(), "arialbi.ttf");
        mSportsNightFont = Typeface.createFromAsset(wResources.getAssets(), "SF Sports Night.ttf");

        mTickPaint = new Paint();
        mTickPaint.setStyle(Paint.Style.FILL);
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setAntiAlias(true);
        mTickPaint.setTextAlign(Paint.Align.CENTER);
        mTickPaint.setTypeface(mRobotoFont);

        mTickColoredPaint = new Paint();
        mTickColoredPaint.setStyle(Paint.Style.FILL);
        mTickColoredPaint.setColor(wResources.getColor(R.color.purple400_color_widgets_border));
        mTickColoredPaint.setAntiAlias(true);
        mTickColoredPaint.setTextAlign(Paint.Align.CENTER);
        mTickColoredPaint.setTypeface(mRobotoFont);

        mHourPaint = new Paint();
        mHourPaint.setStyle(Paint.Style.FILL);
        mHourPaint.setColor(mInteractiveTextColor);
        mHourPaint.setAntiAlias(true);
        mHourPaint.setTextAlign(Paint.Align.CENTER);
        // setLetterSpacing only exists from API 21, so older devices keep default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            mHourPaint.setLetterSpacing(-.07f);
        }
        mHourPaint.setTypeface(mDigitFont);
        mHourPaint.setTextScaleX(.8f);

        // Seconds and date copy the hour paint's digit font, 0.8 horizontal scale and colour, and
        // change only alignment and spacing.
        mSecondPaint = new Paint(mHourPaint);
        mSecondPaint.setTextAlign(Paint.Align.RIGHT);
        if (Build.VERSION.SDK_INT >= 21) {
            mSecondPaint.setLetterSpacing(-.03f);
        }

        mDatePaint = new Paint(mHourPaint);
        mDatePaint.setTextAlign(Paint.Align.LEFT);
        if (Build.VERSION.SDK_INT >= 21) {
            mDatePaint.setLetterSpacing(-.03f);
        }

        mTipsPaint = new Paint();
        mTipsPaint.setStyle(Paint.Style.FILL);
        mTipsPaint.setColor(mInteractiveTextColor);
        mTipsPaint.setAntiAlias(true);
        mTipsPaint.setTextAlign(Paint.Align.CENTER);
        mTipsPaint.setTypeface(mArialFont);

        // Same style as the tips text but drawn in the dial background colour, so a weekday name
        // stays readable on top of the filled rounded-date marker.
        mTipsPaint2 = new Paint(mTipsPaint);
        mTipsPaint2.setColor(wResources.getColor(R.color.grey100_color_needle));

        // Day, shortcut and battery paints share the Arial style and text colour; they diverge
        // only by the text sizes set in changeSurface.
        mDayPaint = new Paint(mTipsPaint);
        mShortcutPaint = new Paint(mTipsPaint);
        mBatteryPaint = new Paint(mTipsPaint);

        mMarathonPaint = new Paint();
        mMarathonPaint.setStyle(Paint.Style.FILL);
        mMarathonPaint.setColor(Color.WHITE);
        mMarathonPaint.setAntiAlias(true);
        mMarathonPaint.setTextAlign(Paint.Align.CENTER);
        mMarathonPaint.setTypeface(mSportsNightFont);

        mTickLineBlackPaint = new Paint();
        mTickLineBlackPaint.setColor(Color.BLACK);
        mTickLineBlackPaint.setAntiAlias(true);
        mTickLineBlackPaint.setStyle(Paint.Style.FILL);

        mTickSmallLineBlackPaint = new Paint();
        mTickSmallLineBlackPaint.setColor(Color.BLACK);
        mTickSmallLineBlackPaint.setAntiAlias(true);
        mTickSmallLineBlackPaint.setStyle(Paint.Style.FILL);

        mTickLineWhitePaint = new Paint();
        mTickLineWhitePaint.setColor(Color.WHITE);
        mTickLineWhitePaint.setAntiAlias(true);
        mTickLineWhitePaint.setStyle(Paint.Style.FILL);

        mBlenderPaint = new Paint();
        // A LightingColorFilter multiplies each channel by the first colour and adds the second;
        // with black and 0 every channel becomes 0. The text-colour setter and
        // updateForAmbientMode replace it, and drawNow hands it to the complications and the
        // locker.
        mBlenderPaint.setColorFilter(new LightingColorFilter(Color.BLACK, 0));

        // Each interactive area receives its config key and a default type, used presumably when
        // that key has no stored value.
        mWBatteryWatch = newWidget(aIWallpaperService, BaseConfig.KEY_BATT_WATCH, BaseConfig.WIDGET_TYPE_WATCH, aPathGiver);

        mWidgetLeft = newComplication(aIWallpaperService, "WIDGET_LEFT", BaseConfig.WIDGET_TYPE_WEATHER, LEFT_DIAL_COMPLICATION, aPathGiver);
        mWidgetLeft.noRange();

        mWidgetRight = newComplication(aIWallpaperService, "WIDGET_RIGHT", BaseConfig.WIDGET_TYPE_MOBILE, RIGHT_DIAL_COMPLICATION, aPathGiver);
        mWidgetRight.noRange();

        mShortcutTLeft = newShortcut("SHORTCUT_TLEFT", "CUSTOM_SHORTCUT_VALUE0", BaseConfig.SHORTCUT_FLASHLIGHT);
        mShortcutTRight = newShortcut("SHORTCUT_TRIGHT", "CUSTOM_SHORTCUT_VALUE1", BaseConfig.SHORTCUT_TIMER);
        mShortcutBLeft = newShortcut("SHORTCUT_BLEFT", "CUSTOM_SHORTCUT_VALUE2", BaseConfig.SHORTCUT_DESKCLOCK);
        mShortcutBRight = newShortcut("SHORTCUT_BRIGHT", "CUSTOM_SHORTCUT_VALUE3", BaseConfig.SHORTCUT_STOPWATCH);

        mLocker = new InteractiveAreaLocker(mContext, "KEY_LOCKER");
    }

    /**
     * Protected factory, so a subclass can return a different widget for a complication slot.
     */
    protected InteractiveAreaWidget newComplication(IInteractiveAreaUser aIWallpaperService, String aKey, int aDefaultValue, int aComplicationId, PathGiver aPathGiver) {
        return new InteractiveAreaWidget(mContext, aIWallpaperService, aKey, aDefaultValue, aPathGiver);
    }

    protected InteractiveAreaWidget newWidget(IInteractiveAreaUser aIWallpaperService, String aKey, int aDefaultValue, PathGiver aPathGiver) {
        return new InteractiveAreaWidget(mContext, aIWallpaperService, aKey, aDefaultValue, aPathGiver);
    }

    protected InteractiveAreaShortcut newShortcut(String aKey, String aDefaultKey, int aDefaultValue) {
        return new InteractiveAreaShortcut(mContext, aKey, aDefaultKey, aDefaultValue);
    }

    @Override
    protected float getScale() {
        // Reference width of 500 units: a 400-pixel-wide surface gives 0.8, so a coordinate of 100
        // lands at 80 pixels.
        return mWidth / 500f;
    }

    @Override
    public void changeSurface() {
        Resources wResources = mContext.getResources();

        // Locker area is centred at (100, 300) and the battery widget at (100, 235) in reference
        // units; drawNow prints the battery text at that same point.
        mLocker.setAreaParameters(mScale * 100f, mScale * 300, mScale, TOUCH_AREA_SIZE, .6f);

        mWBatteryWatch.setAreaParameters(mScale * 100f, mScale * 235, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);

        // Complication centres at x 165 and 248, 126 units above the bottom edge, match the two
        // range circles drawn in drawNow, so the touch areas sit on the drawn circles.
        mWidgetLeft.setAreaParameters(mScale * 165f, mHeight - mScale * 126f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR, WIDGET_FULL_PICTURE_SIZE, WIDGET_RANGE_COMPLICATION_SIZE);
        mWidgetLeft.setTextDisplayOffset(10, -4, 22);
        mWidgetLeft.setIconDisplayOffset(0, -14, 0, 22);

        mWidgetRight.setAreaParameters(mScale * 248f, mHeight - mScale * 126f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR, WIDGET_FULL_PICTURE_SIZE, WIDGET_RANGE_COMPLICATION_SIZE);
        mWidgetRight.setTextDisplayOffset(10, -4, 22);
        mWidgetRight.setIconDisplayOffset(0, -14, 0, 22);

        // Every stroke width is scaled here and not at construction because mScale is only
        // meaningful once the surface size is known.
        mBorderCirclePaint.setStrokeWidth(mScale * 2f);

        mTickLineBlackPaint.setStrokeWidth(mScale * 4f);
        mTickLineWhitePaint.setStrokeWidth(mScale * 4f);

        mTickColoredBattBigPaint.setStrokeWidth(mScale * 6f);
        mTickUnColoredBattBigPaint.setStrokeWidth(mScale * 6f);

        mMaskCirclePaint.setStrokeWidth(mScale * 20f);

        // A 40-unit stroke on a circle of radius w/2 − 32 covers radii w/2 − 52 to w/2 − 12; its
        // inner edge therefore meets the background disc drawn with radius w/2 − 52.
        mColoredCirclePaint.setStrokeWidth(mScale * 40f);

        // Light direction {1, 1, .5}, ambient .5, specular 15 and blur radius 15; the blur radius
        // is in pixels and does not follow mScale.
        EmbossMaskFilter lFilter = new EmbossMaskFilter(new float[]{1f, 1f, .5f}, .5f, 15f, 15f);
        mColoredCirclePaint.setMaskFilter(lFilter);

        mColoredCirclePaint2.setStrokeWidth(mScale * 15f);

        EmbossMaskFilter lFilter2 = new EmbossMaskFilter(new float[]{1f, 1f, .5f} , .5f, 8f, 8f);
        mColoredCirclePaint2.setMaskFilter(lFilter2);

        // Text sizes are given for a 320 px wide screen
        float lRatio = mWidth / 320f;

        Logger.d(TAG, "changeSurface: ratio = " + lRatio);
        mTickPaint.setTextSize(wResources.getDimension(R.dimen.mTickPaint) * lRatio);
        mTickColoredPaint.setTextSize(wResources.getDimension(R.dimen.mTickColoredPaint) * lRatio);

        mHourPaint.setTextSize(wResources.getDimension(R.dimen.mHourPaint) * lRatio);

        mSecondPaint.setTextSize(wResources.getDimension(R.dimen.mSecondPaint) * lRatio);

        mDatePaint.setTextSize(wResources.getDimension(R.dimen.mDatePaint) * lRatio);
        mTipsPaint.setTextSize(wResources.getDimension(R.dimen.mTipsPaint) * lRatio);
        // Uses the mTipsPaint dimension so a highlighted weekday name has exactly the size of its
        // neighbours.
        mTipsPaint2.setTextSize(wResources.getDimension(R.dimen.mTipsPaint) * lRatio);
        mDayPaint.setTextSize(wResources.getDimension(R.dimen.mDayPaint) * lRatio);

        mShortcutPaint.setTextSize(wResources.getDimension(R.dimen.mShortcutPaint) * lRatio);

        mMarathonPaint.setTextSize(wResources.getDimension(R.dimen.mMarathonPaint) * lRatio);

        mBatteryPaint.setTextSize(wResources.getDimension(R.dimen.mBatteryPaint) * lRatio);
    }

    /**
     * The dial background paint changes at once. mTipsPaint2 changes only when the face draws
     * fully, because in plain ambient it must stay black; updateForAmbientMode later restores it
     * from mInteractiveBgColor.
     */
    private void setInteractiveBgColor(int wColor) {
        Logger.d(TAG, "color value=" + wColor);
        mInteractiveBgColor = wColor;
        mBackgroundCirclePaint.setColor(wColor);
        if ((!isInAmbientMode()) || mConfig.getAmbientFull() == 2) {
            mTipsPaint2.setColor(wColor);
        }
    }

    /**
     * Ring, complication outline and the every-third bezel label all follow the border colour;
     * none of them is altered by ambient mode.
     */
    private void setInteractiveBorderColor(int wColor) {
        Logger.d(TAG, "color value=" + wColor);
        mColoredCirclePaint.setColor(wColor);
        mColoredCirclePaint2.setColor(wColor);
        mTickColoredPaint.setColor(wColor);
    }

    /**
     * Records the colour first so updateForAmbientMode can restore it. While in ambient mode
     * without the full setting, the paints that carry the ambient colour are left alone and pick
     * up the new value when ambient mode ends.
     */
    private void setInteractiveTextColor(int wColor) {
        Logger.d(TAG, "color value=" + wColor);
        mInteractiveTextColor = wColor;
        if ((!isInAmbientMode()) || mConfig.getAmbientFull() == 2) {
            mHourPaint.setColor(mInteractiveTextColor);
            mDatePaint.setColor(mInteractiveTextColor);
            mTipsPaint.setColor(mInteractiveTextColor);
            mDayPaint.setColor(mInteractiveTextColor);
            mShortcutPaint.setColor(mInteractiveTextColor);
            mBatteryPaint.setColor(mInteractiveTextColor);

            mBlenderPaint.setColorFilter(new LightingColorFilter(mInteractiveTextColor, 0));
        }
        // Seconds and the battery gauge paints are updated in every mode, because
        // updateForAmbientMode never recolours them.
        mSecondPaint.setColor(mInteractiveTextColor);
        mTickColoredBattBigPaint.setColor(mInteractiveTextColor);
        mTickUnColoredBattBigPaint.setColor(mInteractiveTextColor & 0x6FFFFFFF);

    }

    @Override
    public void setRound(boolean aIsRound) {
        super.setRound(aIsRound);

        if (aIsRound) {
            mShortcutTLeft.setAreaParameters(mScale * 66.40625f, mScale * 140.625f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
            mShortcutTRight.setAreaParameters(mScale * 435.9375f, mScale * 140.625f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
            mShortcutBLeft.setAreaParameters(mScale * 66.40625f, mScale * 361.71875f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
            mShortcutBRight.setAreaParameters(mScale * 435.9375f, mScale * 361.71875f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
        } else {
            mShortcutTLeft.setAreaParameters(mScale * 31.25f, mScale * 92.1875f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
            mShortcutTRight.setAreaParameters(mScale * 468.75f, mScale * 92.1875f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
            mShortcutBLeft.setAreaParameters(mScale * 31.25f, mScale * 405.46875f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
            mShortcutBRight.setAreaParameters(mScale * 468.75f, mScale * 405.46875f, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
        }
    }

    @Override
    public boolean updateUiForKey(IInteractiveAreaUser aIWallpaperService, String aKey, int aIntValue) {
        if (aKey.equals("BACKGROUND_COLOR")) {
            setInteractiveBgColor(aIntValue);
            return true;
        } else if (aKey.equals("BORDER_COLOR")) {
            setInteractiveBorderColor(aIntValue);
            return true;
        } else if (aKey.equals("TEXT_COLOR")) {
            setInteractiveTextColor(aIntValue);
            return true;
        } else if (aKey.equals("ROUND_DATE")) {
            // Any value other than 1 turns the rounded marker off.
            mRoundDate = aIntValue == 1;
            return true;
        } else if (aKey.equals("SHORTCUT_TLEFT")) {
            mShortcutTLeft.setType(aIntValue);
            aIWallpaperService.computeWatchFaceStyle();
            return true;
        } else if (aKey.equals("SHORTCUT_TRIGHT")) {
            mShortcutTRight.setType(aIntValue);
            aIWallpaperService.computeWatchFaceStyle();
            return true;
        } else if (aKey.equals("SHORTCUT_BRIGHT")) {
            mShortcutBRight.setType(aIntValue);
            aIWallpaperService.computeWatchFaceStyle();
            return true;
        } else if (aKey.equals("SHORTCUT_BLEFT")) {
            mShortcutBLeft.setType(aIntValue);
            aIWallpaperService.computeWatchFaceStyle();
            return true;
        } else if (!mIsWidget) {
            if (aKey.equals("WIDGET_LEFT")) {
                mWidgetLeft.setType(aIntValue);
                return true;
            } else if (aKey.equals("WIDGET_RIGHT")) {
                mWidgetRight.setType(aIntValue);
                return true;
            }
        }

        return super.updateUiForKey(aIWallpaperService, aKey, aIntValue);
    }

    @Override
    public void updateForAmbientMode(boolean aInAmbientMode) {
        if (aInAmbientMode) {
            mHourPaint.setColor(mAmbientColor);
            mBatteryPaint.setColor(mAmbientColor);
            mDatePaint.setColor(mAmbientColor);
            mDayPaint.setColor(mAmbientColor);
            mShortcutPaint.setColor(mAmbientColor);
            mTipsPaint.setColor(mAmbientColor);
            mTipsPaint2.setColor(Color.BLACK);

            mBlenderPaint.setColorFilter(new LightingColorFilter(mAmbientColor, 0));

            mMarathonPaint.setColor(mAmbientColor);

            // On low-bit ambient screens only the paints recoloured above lose anti-aliasing;
            // ring, tick and seconds paints are not touched.
            if (mLowBitAmbient) {
                mHourPaint.setAntiAlias(false);
                mMarathonPaint.setAntiAlias(false);
                mBatteryPaint.setAntiAlias(false);
                mDatePaint.setAntiAlias(false);
                mDayPaint.setAntiAlias(false);
                mShortcutPaint.setAntiAlias(false);
                mTipsPaint.setAntiAlias(false);
                mTipsPaint2.setAntiAlias(false);
            }
        } else {
            mHourPaint.setColor(mInteractiveTextColor);
            mDatePaint.setColor(mInteractiveTextColor);
            mTipsPaint.setColor(mInteractiveTextColor);
            mDayPaint.setColor(mInteractiveTextColor);
            mShortcutPaint.setColor(mInteractiveTextColor);
            mBatteryPaint.setColor(mInteractiveTextColor);
            mTipsPaint2.setColor(mInteractiveBgColor);

            mBlenderPaint.setColorFilter(new LightingColorFilter(mInteractiveTextColor, 0));

            mMarathonPaint.setColor(Color.WHITE);

            mHourPaint.setAntiAlias(true);
            mMarathonPaint.setAntiAlias(true);
            mBatteryPaint.setAntiAlias(true);
            mDatePaint.setAntiAlias(true);
            mDayPaint.setAntiAlias(true);
            mShortcutPaint.setAntiAlias(true);
            mTipsPaint.setAntiAlias(true);
            mTipsPaint2.setAntiAlias(true);
        }
    }

    @Override
    protected void drawNow(Canvas aCanvas) {
        float lCenterX;
        float lCenterY;

        // An ambient-full value of 2 makes ambient frames identical to interactive ones; 0 also
        // hides the complications in ambient mode, as tested further down.
        int lAmbientMode = mConfig.getAmbientFull();

        boolean lDrawFull = (lAmbientMode == 2) || (!isInAmbientMode());

        int lW = mWidth;
        int lH = mHeight;

        lCenterX = lW / 2f;
        lCenterY = lH / 2f;

        int lHour = mTime.getHours();
        int lMinute = mTime.getMinutes();
        int lSecond = mTime.getSeconds();
        int lWeekDay = mTime.getWeekDay();

        // With leading zero on, 9:05 prints as "09:05", otherwise as "9:05"; minutes are always
        // two digits.
        String lTemplate = mConfig.getLeadingZero() ? "%02d:%02d" : "%d:%02d";

        // Fills the whole surface black first, which also covers the dial background when the face
        // does not draw fully.
        aCanvas.drawRect(0, 0, lW, lH, mBackgroundPaint);

        if (lDrawFull) {
            if (mIsRound) {
                // Background disc of radius w/2 − 52, then black bands across the top 85 and
                // bottom 120 units cut it down, and a rounded panel at x 279–409 puts background
                // colour back in the lower right.
                aCanvas.drawCircle(lCenterX, lCenterY, (mWidth / 2) - (52 * mScale), mBackgroundCirclePaint);
                aCanvas.drawRect(0, 0, lW, mScale * 85, mBackgroundPaint);
                aCanvas.drawRect(0, lH - mScale * 120, lW, lH, mBackgroundPaint);
                aCanvas.drawRoundRect(new RectF(mScale * 279, lH - mScale * 122, mScale * 409,
                                lH - mScale * 81), mScale * 6f, mScale * 6f,
                        mBackgroundCirclePaint);
                aCanvas.drawCircle(lCenterX, lCenterY, (mWidth / 2) - (32 * mScale), mColoredCirclePaint);
                // The 20-unit mask stroke at radius w/2 − 21 covers w/2 − 31 to w/2 − 11, so only
                // about w/2 − 52 to w/2 − 31 of the coloured ring stays visible, which is where
                // the ticks go.
                aCanvas.drawCircle(lCenterX, lCenterY, (mWidth / 2) - (21 * mScale), mMaskCirclePaint);

                aCanvas.save();

                // The tick half-width is 2 pixels and does not scale with mScale.
                float lX1 = lCenterX - 2;
                float lX2 = lCenterX + 2;

                // Ticks run from 38 to 52 units below the top edge, inside the visible coloured
                // band, and labels sit at 27 units, over the black mask.
                float lY1 = 38 * mScale;
                float lY2 = 52 * mScale;

                float lYnum = 27 * mScale;

                // Draws labels 10 to 360 in 10° steps, turning the canvas 10° before each one, so
                // 360 ends at the top. Ticks are skipped for i = 5–7, 11–13, 23–25 and 29–31, that
                // is 50–70°, 110–130°, 230–250° and 290–310°. The restore() below undoes the
                // accumulated rotation.
                for (int i = 1; i < 37; i++) {
                    aCanvas.rotate(10, lCenterX, lCenterY);

                    // Tick marks are only drawn in these ranges unless the shortcuts are hidden
                    if (mConfig.getShortcutHide() || i < 5 || (i > 7 && i < 11) || (i > 13 && i < 23)
                            || (i > 25 && i < 29) || i > 31) {
                        // Every third step, that is 30°, 60°, 90° and so on, gets a black tick and
                        // a border-coloured label; the others get a white tick and a white label.
                        if (i % 3 == 0) {
                            aCanvas.drawRect(lX1, lY1, lX2, lY2, mTickLineBlackPaint);
                        } else {
                            aCanvas.drawRect(lX1, lY1, lX2, lY2, mTickLineWhitePaint);
                        }
                    }

                    if (i % 3 == 0) {
                        aCanvas.drawText(i * 10 + "", lCenterX, lYnum, mTickColoredPaint);
                    } else {
                        aCanvas.drawText(i * 10 + "", lCenterX, lYnum, mTickPaint);
                    }
                }
                aCanvas.restore();

                // A 2-unit outline at radius w/2 − 52 marks the edge of the background disc.
                aCanvas.drawCircle(lCenterX, lCenterY, (mWidth / 2) - (52 * mScale), mBorderCirclePaint);
                // A black bar from x 70 to w − 70 at y 178–183 separates the upper panel from the
                // time area.
                aCanvas.drawRect(70 * mScale, 178 * mScale, lW - 70 * mScale,
                        183 * mScale, mTickSmallLineBlackPaint);
            } else {
                // Square counterpart of the round disc, with half-side w/2 − 52. The vertical
                // extent is taken from the width, so the square assumes a surface as tall as it is
                // wide.
                aCanvas.drawRect(lCenterX - ((mWidth / 2) - (52 * mScale)), lCenterY - ((mWidth / 2) - (52 * mScale)), lCenterX + ((mWidth / 2) - (52 * mScale)), lCenterY + ((mWidth / 2) - (52 * mScale)), mBackgroundCirclePaint);

                aCanvas.drawRect(0, 0, lW, mScale * 85, mBackgroundPaint);
                aCanvas.drawRect(0, lH - mScale * 120, lW, lH, mBackgroundPaint);
                aCanvas.drawRoundRect(new RectF(mScale * 279, lH - mScale * 122, lW - mScale * 50, lH - mScale * 81), mScale * 6f, mScale * 6f, mBackgroundCirclePaint);

                // arcTo joins each new corner arc to the previous one with a straight edge, and
                // the first call starts the path. Going 270°, 0°, 90°, 180° traces a rounded
                // square of half-side w/2 − 82 + 50 = w/2 − 32 with 50-unit corners.
                float lRadiusBg = (mWidth / 2) - (82 * mScale);
                Path lPathBg = new Path();

                lPathBg.arcTo(new RectF(lCenterX + lRadiusBg - (50 * mScale), lCenterY - lRadiusBg - (50 * mScale), lCenterX + lRadiusBg + (50 * mScale), lCenterY - lRadiusBg + (50 * mScale)), 270, 90);
                lPathBg.arcTo(new RectF(lCenterX + lRadiusBg - (50 * mScale), lCenterY + lRadiusBg - (50 * mScale), lCenterX + lRadiusBg + (50 * mScale), lCenterY + lRadiusBg + (50 * mScale)), 0, 90);
                lPathBg.arcTo(new RectF(lCenterX - lRadiusBg - (50 * mScale), lCenterY + lRadiusBg - (50 * mScale), lCenterX - lRadiusBg + (50 * mScale), lCenterY + lRadiusBg + (50 * mScale)), 90, 90);
                lPathBg.arcTo(new RectF(lCenterX - lRadiusBg - (50 * mScale), lCenterY - lRadiusBg - (50 * mScale), lCenterX - lRadiusBg + (50 * mScale), lCenterY - lRadiusBg + (50 * mScale)), 180, 90);
                lPathBg.close();

                aCanvas.drawPath(lPathBg, mColoredCirclePaint);

                // Mask square half-side w/2 − 70 + 50 = w/2 − 20 with a 20-unit stroke, covering
                // the outer part of the coloured band as the round mask does.
                float lRadiusMask = (mWidth / 2) - (70 * mScale);
                Path lPathMask = new Path();

                lPathMask.arcTo(new RectF(lCenterX + lRadiusMask - (50 * mScale), lCenterY - lRadiusMask - (50 * mScale), lCenterX + lRadiusMask + (50 * mScale), lCenterY - lRadiusMask + (50 * mScale)), 270, 90);
                lPathMask.arcTo(new RectF(lCenterX + lRadiusMask - (50 * mScale), lCenterY + lRadiusMask - (50 * mScale), lCenterX + lRadiusMask + (50 * mScale), lCenterY + lRadiusMask + (50 * mScale)), 0, 90);
                lPathMask.arcTo(new RectF(lCenterX - lRadiusMask - (50 * mScale), lCenterY + lRadiusMask - (50 * mScale), lCenterX - lRadiusMask + (50 * mScale), lCenterY + lRadiusMask + (50 * mScale)), 90, 90);
                lPathMask.arcTo(new RectF(lCenterX - lRadiusMask - (50 * mScale), lCenterY - lRadiusMask - (50 * mScale), lCenterX - lRadiusMask + (50 * mScale), lCenterY - lRadiusMask + (50 * mScale)), 180, 90);
                lPathMask.close();

                aCanvas.drawPath(lPathMask, mMaskCirclePaint);

                float lYnum = 25 * mScale;

                float lY1 = 38 * mScale;
                float lY2 = 52 * mScale;

                // Distances from the center to the tick ends and to the numbers
                float lTickOuter = lCenterY - lY2;
                float lTickInner = lCenterY - lY1;
                float lTextDist = lCenterY - lYnum;

                // lSlot counts the 36 tick slots in drawing order and gates the ticks. lLabel
                // supplies the label and starts at 32, so the slots read 320…360, 10…310. Skipped
                // slots 9–11, 15–17, 27–29 and 33–35 carry labels 50–70, 110–130, 230–250 and
                // 290–310, the same gaps the round dial leaves.
                int lSlot = 0;
                int lLabel = 32;

                aCanvas.save();
                // Each side shows nine slots at −40° to +40° in 10° steps. tan(angle) × distance
                // puts each point on the straight edge rather than on a circle; for example +30°
                // gives an offset of about 0.577 × lTickOuter. A 90° turn after each side covers
                // all four sides.
                double lAngleStep = Math.PI * 2 / 36;
                for (int j = 0; j < 4; j++) {
                    for (int i = -4; i < 5; i++) {
                        float lTan = (float) Math.tan((float) (lAngleStep * i));
                        float lXOuter = lTan * lTickOuter;

                        // Tick marks are only drawn in these ranges unless the shortcuts are hidden
                        if (mConfig.getShortcutHide() || lSlot < 9 || (lSlot > 11 && lSlot < 15)
                                || (lSlot > 17 && lSlot < 27) || (lSlot > 29 && lSlot < 33)) {
                            // In Java −3 % 3 is 0, so slots at −30°, 0° and +30° of each side get
                            // the black tick and the border-coloured label. For the first side
                            // these are labels 330, 360 and 30.
                            if (i % 3 == 0) {
                                aCanvas.drawLine(lCenterX + lXOuter,
                                        lCenterY - lTickOuter,
                                        lCenterX + lTan * lTickInner,
                                        lCenterY - lTickInner,
                                        mTickLineBlackPaint);
                            } else {
                                aCanvas.drawLine(lCenterX + lXOuter,
                                        lCenterY - lTickOuter,
                                        lTan * lTickInner + lCenterX,
                                        lCenterY - lTickInner,
                                        mTickLineWhitePaint);
                            }
                        }

                        if (i % 3 == 0) {
                            aCanvas.drawText(lLabel * 10 + "", lTan * lTextDist + lCenterX,
                                    lCenterY - lTextDist, mTickColoredPaint);
                        } else {
                            aCanvas.drawText(lLabel * 10 + "", lTan * lTextDist + lCenterX,
                                    lCenterY - lTextDist, mTickPaint);
                        }
                        lSlot++;
                        lLabel++;
                        // Wraps 36 back to 1, so the label after 360 is 10.
                        if (lLabel > 36) {
                            lLabel = 1;
                        }
                    }
                    // The four 90° turns add up to a full turn, so drawing after the loop is back
                    // in the unrotated orientation.
                    aCanvas.rotate(90, lCenterX, lCenterY);
                }

                // Border with 30·scale corners. Its half-side, lRadiusBorder + 30·scale = w/2 −
                // 52·scale, matches the edge of the background square.
                float lRadiusBorder = (mWidth / 2) - (82 * mScale);
                Path lPathBorder = new Path();

                lPathBorder.arcTo(new RectF(lCenterX + lRadiusBorder - (30 * mScale), lCenterY - lRadiusBorder - (30 * mScale), lCenterX + lRadiusBorder + (30 * mScale), lCenterY - lRadiusBorder + (30 * mScale)), 270, 90);
                lPathBorder.arcTo(new RectF(lCenterX + lRadiusBorder - (30 * mScale), lCenterY + lRadiusBorder - (30 * mScale), lCenterX + lRadiusBorder + (30 * mScale), lCenterY + lRadiusBorder + (30 * mScale)), 0, 90);
                lPathBorder.arcTo(new RectF(lCenterX - lRadiusBorder - (30 * mScale), lCenterY + lRadiusBorder - (30 * mScale), lCenterX - lRadiusBorder + (30 * mScale), lCenterY + lRadiusBorder + (30 * mScale)), 90, 90);
                lPathBorder.arcTo(new RectF(lCenterX - lRadiusBorder - (30 * mScale), lCenterY - lRadiusBorder - (30 * mScale), lCenterX - lRadiusBorder + (30 * mScale), lCenterY - lRadiusBorder + (30 * mScale)), 180, 90);
                lPathBorder.close();

                aCanvas.drawPath(lPathBorder, mBorderCirclePaint);

                // Same separator bar as on the round face.
                aCanvas.drawRect(70 * mScale, 178 * mScale, lW - 70 * mScale,
                        183 * mScale, mTickSmallLineBlackPaint);
            }

            // Left and right circles of radius 40 sit on the complication centres from
            // changeSurface. A filled background disc comes first, then the thin embossed outline
            // on top.
            float lLeftRangeCx = 165 * mScale;
            float lRightRangeCx = 248 * mScale;
            float lRangeCy = lH - 126 * mScale;
            float lRangeRadius = 40 * mScale;

            aCanvas.drawCircle(lLeftRangeCx, lRangeCy, lRangeRadius, mBackgroundCirclePaint);
            aCanvas.drawCircle(lRightRangeCx, lRangeCy, lRangeRadius, mBackgroundCirclePaint);
            aCanvas.drawCircle(lLeftRangeCx, lRangeCy, lRangeRadius, mColoredCirclePaint2);
            aCanvas.drawCircle(lRightRangeCx, lRangeCy, lRangeRadius, mColoredCirclePaint2);
        }

        // 12-hour mode maps 0 to 12 and 13–23 to 1–11 and keeps 12, so 0:30 prints "12:30" with AM
        // and 13:05 prints "1:05" with PM.
        if (mConfig.getTwelveMode()) {
            int lHour24 = lHour;
            if (lHour24 == 0) {
                lHour24 = 12;
            } else if (lHour24 > 12) {
                lHour24 -= 12;
            }

            if (lHour < 12) {
                aCanvas.drawText("AM", 400 * mScale, 309 * mScale,
                        mBatteryPaint);
            } else {
                aCanvas.drawText("PM", 400 * mScale, 309 * mScale,
                        mBatteryPaint);
            }

            aCanvas.drawText(String.format(lTemplate, lHour24, lMinute),
                    lCenterX, 310 * mScale, mHourPaint);
        } else {
            aCanvas.drawText(String.format(lTemplate, lHour, lMinute), lCenterX,
                    310 * mScale, mHourPaint);
        }

        // Shown when the face draws fully or battery-in-ambient is enabled, unless it is hidden.
        // The cast requires the battery widget's bridge data to be a BridgeBattery.
        if ((lDrawFull || mConfig.getBatteryAmb()) && (!mConfig.getHideBattW())) {
            aCanvas.drawText(((BridgeBattery) mWBatteryWatch.getBridgeData()).get() + "%", 100 * mScale, 235 * mScale, mBatteryPaint);
        }

        // Seconds appear only on interactive frames outside widget mode; on square faces the label
        // and digits move 10 units right.
        if ((!isInAmbientMode()) && (!mIsWidget)) {
            if (mIsRound) {
                aCanvas.drawText("SEC.", 395 * mScale, 347 * mScale, mTipsPaint);
                aCanvas.drawText(lSecond + "", 369 * mScale, 397 * mScale,
                        mSecondPaint);
            } else {
                aCanvas.drawText("SEC.", 405 * mScale, 347 * mScale, mTipsPaint);
                aCanvas.drawText(lSecond + "", 379 * mScale, 397 * mScale,
                        mSecondPaint);
            }
        }

        // The two decorative texts are drawn on full frames, or in ambient mode when ambient
        // decoration is on.
        if ((lDrawFull) || (mConfig.getAmbientDeco())) {
            aCanvas.drawText("WR50M", lCenterX, lH - 60 * mScale, mMarathonPaint);

            aCanvas.drawText("MARATHON", lCenterX, 75 * mScale, mMarathonPaint);
        }

        // The date label and day value have no mode check, so they appear in every mode.
        aCanvas.drawText("DATE", 105 * mScale, 169 * mScale, mTipsPaint);
        aCanvas.drawText(Utils.getWatchJustDay(), 138 * mScale, 169f * mScale, mDatePaint);

        float lCurrentWeekDayOffsetX;
        float lCurrentWeekDayOffsetY;

        // Slots 0–2 form the upper row starting at x 255 and slots 3–6 the lower row starting at x
        // 248, 42 units apart. For weekday 4 the marker is at x 290, y 160.
        if (lWeekDay < 3) {
            lCurrentWeekDayOffsetX = (255 + lWeekDay * 42) * mScale;
            lCurrentWeekDayOffsetY = 117 * mScale;
        } else {
            lCurrentWeekDayOffsetX = (248 + (lWeekDay - 3) * 42) * mScale;
            lCurrentWeekDayOffsetY = 160 * mScale;
        }

        // The rounded marker is 40 × 20 units ending at the row's reference y, so it sits behind
        // the name's baseline, 5 units above. It is filled with the text colour from
        // mBatteryPaint.
        if (mRoundDate) {
            aCanvas.drawRoundRect(new RectF(lCurrentWeekDayOffsetX - 20 * mScale, lCurrentWeekDayOffsetY - 20 * mScale, lCurrentWeekDayOffsetX + 20 * mScale, lCurrentWeekDayOffsetY), 10 * mScale, 10 * mScale, mBatteryPaint);
        } else {
            // Upward-pointing triangle 34 units wide and 14 tall, whose tip sits 5 units under the
            // weekday name's baseline.
            Path lCurrentDayPointer = new Path();
            lCurrentDayPointer.setFillType(Path.FillType.EVEN_ODD);
            lCurrentDayPointer.moveTo(lCurrentWeekDayOffsetX, lCurrentWeekDayOffsetY);
            lCurrentDayPointer.lineTo(lCurrentWeekDayOffsetX + (17 * mScale), lCurrentWeekDayOffsetY + (14 * mScale));
            lCurrentDayPointer.lineTo(lCurrentWeekDayOffsetX - (17 * mScale), lCurrentWeekDayOffsetY + (14 * mScale));
            lCurrentDayPointer.lineTo(lCurrentWeekDayOffsetX, lCurrentWeekDayOffsetY);
            lCurrentDayPointer.close();

            aCanvas.drawPath(lCurrentDayPointer, mBatteryPaint);
        }

        // Built on every frame with the default locale, so names follow locale changes.
        // getShortWeekdays is indexed from Calendar.SUNDAY = 1, which is why slot i reads entry i
        // + 1 and slot 0 holds Sunday.
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] weekdays = dfs.getShortWeekdays();

        for (int i = 0; i < 3; i++) {
            String weekName = Utils.toCamelCase(weekdays[i + 1]);
            // The upper row cuts a name only when it is longer than 4 characters, and the lower
            // row when it is longer than 3. A four-character name is kept whole above but becomes
            // its first three characters plus a dot below.
            if (weekName.length() > 4) {
                weekName = weekName.substring(0, 3) + ".";
            }

            // When this slot's index equals lWeekDay the name is drawn in the background colour so
            // it stays visible on the filled rounded marker.
            if ((mRoundDate) && i == lWeekDay) {
                aCanvas.drawText(weekName, (255 + i * 42) * mScale, 112 * mScale, mTipsPaint2);
            } else {
                aCanvas.drawText(weekName, (255 + i * 42) * mScale, 112 * mScale, mTipsPaint);
            }

        }

        for (int i = 3; i < 7; i++) {
            String weekName = Utils.toCamelCase(weekdays[i + 1]);
            if (weekName.length() > 3) {
                weekName = weekName.substring(0, 3) + ".";
            }

            if ((mRoundDate) && i == lWeekDay) {
                aCanvas.drawText(weekName, (248 + (i - 3) * 42) * mScale, 155 * mScale, mTipsPaint2);
            } else {
                aCanvas.drawText(weekName, (248 + (i - 3) * 42) * mScale, 155 * mScale, mTipsPaint);
            }
        }

        // Complications stay hidden until mDataReady is set. lDrawFull is passed on so each widget
        // can choose how much to draw, and the two battery gauge paints give the filled and
        // unfilled parts of its range.
        if ((lDrawFull) || (lAmbientMode != 0)) {
            if (mDataReady.get()) {
                mWidgetRight.display(aCanvas, mWidgetFormatter, lDrawFull, mDayPaint, mBlenderPaint, mTickUnColoredBattBigPaint, mTickColoredBattBigPaint);
                mWidgetLeft.display(aCanvas, mWidgetFormatter, lDrawFull, mDayPaint, mBlenderPaint, mTickUnColoredBattBigPaint, mTickColoredBattBigPaint);
            }
        }

        // Shortcut labels are drawn unless hidden, on full frames or with ambient decoration.
        if ((!mConfig.getShortcutHide()) && (lDrawFull || mConfig.getAmbientFull() == 2 || mConfig.getAmbientDeco())) {
            if (mIsRound) {
                Path lRT = new Path();
                // The top arc is inset 48 units and sweeps +40° around 3 o'clock. The bottom arc
                // is inset 33 units and sweeps −40° around 9 o'clock, so its text runs the
                // opposite way along the circle. Both arcs use the width for both dimensions.
                lRT.addArc(new RectF(48 * mScale, 48 * mScale, (lW - (48 * mScale)), (lW - (48 * mScale))), -20, 40);
                Path lRB = new Path();
                lRB.addArc(new RectF(33f * mScale, 33f * mScale, (lW - (33f * mScale)), (lW - (33f * mScale))), 200, -40);

                aCanvas.save();

                // At −150° the top arc sits near 10 o'clock and the bottom arc near 4 o'clock; the
                // next +120° turn moves them to about 2 and 8 o'clock, matching the shortcut
                // corners from setRound.
                aCanvas.rotate(-150, lCenterX, lCenterY);

                mShortcutTLeft.displayAsTextOnPath(aCanvas, lRT, 0, 0, mShortcutPaint);
                mShortcutBRight.displayAsTextOnPath(aCanvas, lRB, 0, 0, mShortcutPaint);

                aCanvas.rotate(120, lCenterX, lCenterY);

                mShortcutTRight.displayAsTextOnPath(aCanvas, lRT, 0, 0, mShortcutPaint);
                mShortcutBLeft.displayAsTextOnPath(aCanvas, lRB, 0, 0, mShortcutPaint);

                aCanvas.restore();
            } else {
                aCanvas.save();
                // After −90° the local x axis points up the screen and local y = 48 is 48 units
                // from the left edge. x = 120 lands low on that edge and x = h − 120 lands high;
                // the added 180° turn does the same along the right edge.
                aCanvas.rotate(-90, lCenterX, lCenterY);

                mShortcutBLeft.displayAsText(aCanvas, 120 * mScale, 48f * mScale, mShortcutPaint);
                mShortcutTLeft.displayAsText(aCanvas, lH - 120 * mScale, 48f * mScale, mShortcutPaint);
                aCanvas.rotate(180, lCenterX, lCenterY);

                mShortcutBRight.displayAsText(aCanvas, lH - 120 * mScale, 48f * mScale, mShortcutPaint);
                mShortcutTRight.displayAsText(aCanvas, 120 * mScale, 48f * mScale, mShortcutPaint);
                aCanvas.restore();
            }
        }

        // The locker is drawn on every frame while activated, even in ambient mode, and is tinted
        // through the blender filter.
        if (mConfig.getLockerActivated()) {
            mLocker.display(aCanvas, mBlenderPaint);
        }
    }

    /**
     * Left empty: drawNow repaints the background itself on every frame, so nothing is prepared
     * ahead for either mode.
     */
    @Override
    public void needGenerateBackgroundAmbient() {
    }

    @Override
    public void needGenerateBackgroundInteractive() {
    }
}
