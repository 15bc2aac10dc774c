/*
 * Draws one watch-face widget area at a scaled position. Its type picks a data bridge from the
 * interactive-area user, and each display call runs in a fixed order: it resets the per-frame
 * range, text and icon state, lets initVisualContent fill them from the bridge, draws text only,
 * the icon only, or the icon with text, and then adds a progress arc or bar when the range is not
 * empty. Offsets are stored unscaled and multiplied by mScale at draw time. initVisualContent and
 * displayRange are protected, so subclasses can replace how the content is gathered and how the
 * range is drawn.
 */
package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import fr.beldelin.wear.watch.framework.AbstractApplication;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeData;
import fr.beldelin.wear.watch.framework.utils.WidgetFormatter;

public class InteractiveAreaWidget extends InteractiveArea {

    /**
     * Replaced on each effective type change in setType; display, initVisualContent and getAsText
     * all dereference it.
     */
    protected BridgeData<?,?> mBridge = null;
    private final IInteractiveAreaUser mInteractiveAreaUser;
    private final PathGiver mPathGiver;

    /**
     * Pixel sizes already multiplied by the scale in setAreaParameters; mRangeComplicationSize is
     * the circle radius or the bar length in displayRange.
     */
    protected int mFullWidgetPictureSize = 100;
    protected int mRangeComplicationSize = 50;

    /**
     * Reset to true every frame; when false the icon is drawn with a null paint instead of
     * widgetPicPaint.
     */
    protected boolean mShouldBlendIcon = true;

    /**
     * Icon chosen for the current frame; null selects the text-only layouts in display.
     */
    protected Bitmap mDisplayedIcon = null;

    private float mUniqueTextXOffset = 0.0f;
    private float mUniqueTextYOffset = 10.0f;

    private float mText1XOffset = 0.0f;
    private float mText1YOffset = -10.0f;

    private float mText2XOffset = 0.0f;
    private float mText2YOffset = 25.0f;

    private float mIconOffsetX = 0.0f;
    private float mIconOffsetY = -20.0f;

    private float mTextIconOffsetX = 0.0f;
    private float mTextIconOffsetY = 35.0f;

    protected float mRangeOffsetX = 0.0f;
    protected float mRangeOffsetY = 20.0f;

    /**
     * Layout flags set once by noSubTextDisplay and oneLineTextDisplay; nothing in this class
     * clears them.
     */
    private boolean mNoSubText = false;
    private boolean mOneLineText = false;

    /**
     * Range for the current frame, zeroed at the start of display and refilled by
     * initVisualContent; equal max and min means no range is drawn.
     */
    protected float mMax;
    protected float mMin;
    protected float mVal;

    /**
     * mAcceptRange is cleared by noRange; mRangedLine, set by setRangeAsLine, swaps the circle for
     * a horizontal bar.
     */
    protected boolean mAcceptRange = true;
    protected boolean mRangedLine = false;

    /**
     * setType runs after the fields are assigned because it needs mInteractiveAreaUser to fetch
     * the bridge.
     */
    public InteractiveAreaWidget(Context context, IInteractiveAreaUser interactiveAreaUser, String name, int type, PathGiver pathGiver) {
        super(context, name);
        this.mPathGiver = pathGiver;
        this.mInteractiveAreaUser = interactiveAreaUser;
        setType(type);
    }

    /**
     * Only the listed types map to a phone data path; weather needs weather enabled, and every
     * other case yields "".
     */
    public String getDataPath(boolean weatherEnabled) {
        switch (mType) {
            case BaseConfig.WIDGET_TYPE_WEATHER:
                if (weatherEnabled)
                    return mPathGiver.PATH_PHONE_WEATHER;
                break;
            case BaseConfig.WIDGET_TYPE_MOBILE:
                return mPathGiver.PATH_PHONE_BATTERY;
            case BaseConfig.WIDGET_TYPE_RUNNER:
                return mPathGiver.PATH_PHONE_STEPS_COUNT;
            case BaseConfig.WIDGET_TYPE_GMAIL:
                return mPathGiver.PATH_PHONE_GMAIL;
            case BaseConfig.WIDGET_TYPE_CALORIES:
                return mPathGiver.PATH_PHONE_CALORIES;
            case BaseConfig.WIDGET_TYPE_DISTANCE:
                return mPathGiver.PATH_PHONE_DISTANCE;
        }
        return "";
    }

    /**
     * Types with no registered formatter fall back to the plain %s format.
     */
    public String getAsText(WidgetFormatter formatters) {
        return mBridge.getAsText(formatters.getFormatter(mType));
    }

    /**
     * Maps unsupported types to WIDGET_TYPE_NONE, which isNone() treats as empty: a complication on
     * a wear device below SDK 24, and any type whose widget index is 0.
     */
    private int applyTypeConstraint(int type) {
        if (AbstractApplication.getInstance().isWear() && type == BaseConfig.WIDGET_TYPE_COMPLICATION && Build.VERSION.SDK_INT < 24)
            return BaseConfig.WIDGET_TYPE_NONE;
        int widgetsIndex = BaseConfig.getWidgetIndex(type);
        return (widgetsIndex == 0) ? BaseConfig.WIDGET_TYPE_NONE : type;
    }

    @Override
    public void setType(int type) {
        // The constraint is applied before the comparison, so an unsupported type requested while
        // already NONE changes nothing, and a repeated type keeps its bridge and cached icon.
        type = applyTypeConstraint(type);
        if(type == mType)
            return;
        super.setType(type);
        this.mBridge = this.mInteractiveAreaUser.getBridgeFromWidgetType(type);
        // The cached icon belongs to the old bridge, so it is released for initVisualContent to
        // fetch the new one.
        freeIconForRenew();
    }

    public BridgeData<?,?> getBridgeData() {
        return mBridge;
    }

    public void setAreaParameters(float posX, float posY, float scale, float touchSize, float iconFactor, float fullWidgetPicSize, float widgetRangeCompSize) {
        super.setAreaParameters(posX, posY, scale, touchSize, iconFactor);
        // Sizes are scaled and truncated to int; widgetRangeCompSize 50 at scale 1.5 gives 75.
        this.mFullWidgetPictureSize = (int) (fullWidgetPicSize * scale);
        this.mRangeComplicationSize = (int) (widgetRangeCompSize * scale);
    }

    public void setRangeAsLine() {
        mRangedLine = true;
    }

    public void display(Canvas canvas, WidgetFormatter formatters,
                        boolean isLow, Paint widgetTextPaint, Paint widgetPicPaint,
                        Paint widgetPicBattPaint, Paint tickPaint) {
        // The single battery paint becomes the empty-range paint and tickPaint the filled-range
        // paint; icon and text are drawn normally.
        display(canvas, formatters, isLow, widgetTextPaint, widgetPicPaint, widgetPicBattPaint, tickPaint, false);
    }

    public void display(Canvas canvas, WidgetFormatter formatters,
                        boolean isLow, Paint widgetTextPaint, Paint widgetPicPaint,
                        Paint widgetPicBattUnPaint, Paint widgetPicBattInPaint, boolean onlyIconAndChar) {
        // A NONE area draws nothing at all, range included.
        if (mType == BaseConfig.WIDGET_TYPE_NONE)
            return;

        // Clearing these first keeps values from the previous frame or type from leaking, because
        // initVisualContent only sets what applies to the current type.
        mMax = 0.0f;
        mMin = 0.0f;
        mVal = 0.0f;
        mDisplayedIcon = null;
        mText = "";
        mSubText = "";
        mShouldBlendIcon = true;

        initVisualContent(formatters, isLow);

        // With no icon a text layout is used; an icon that has been recycled draws nothing here,
        // and only the range below may still appear.
        if (mDisplayedIcon == null) {
            // The subtext appears only when it is non-empty and not suppressed; one-line mode
            // joins text and subtext with a space at the single-text offset.
            if (!"".equals(mSubText) && !mNoSubText) {
                if (mOneLineText) {
                    canvas.drawText(mText + " " + mSubText,
                            mPosX + mUniqueTextXOffset * mScale,
                            mPosY + mUniqueTextYOffset * mScale,
                            widgetTextPaint); // Unique Full Widget Text for any Complication
                } else {
                    canvas.drawText(mText, mPosX + mText1XOffset * mScale, mPosY + mText1YOffset * mScale, widgetTextPaint); // Text for any Complication
                    canvas.drawText(mSubText, mPosX + mText2XOffset * mScale, mPosY + mText2YOffset * mScale, widgetTextPaint); // SubText for any Complication
                }
            } else {
                canvas.drawText(mText, mPosX + mUniqueTextXOffset * mScale, mPosY + mUniqueTextYOffset * mScale, widgetTextPaint); // Unique Full Widget Text for any Complication
            }
        } else if (!mDisplayedIcon.isRecycled()) {
            // This mode skips the bitmap and draws only non-empty text at the under-icon offset.
            if (onlyIconAndChar) {
                if (!"".equals(mText))
                    canvas.drawText(mText, mPosX + mTextIconOffsetX * mScale, mPosY + mTextIconOffsetY * mScale, widgetTextPaint); // Text under Complication
            } else if ("".equals(mText))
                canvas.drawBitmap(mDisplayedIcon, mPosX - (mDisplayedIcon.getWidth() / 2.0f), mPosY - (mDisplayedIcon.getHeight() / 2.0f), mShouldBlendIcon ? widgetPicPaint : null); // Full Icon instead of Complication
            else {
                // The bitmap is centred on the position and then shifted; a 40 px icon at
                // (100,100), scale 1, with a -20 Y offset gets its top-left corner at (80,60).
                canvas.drawBitmap(mDisplayedIcon, mPosX - (mDisplayedIcon.getWidth() / 2.0f) + mIconOffsetX * mScale, mPosY - (mDisplayedIcon.getHeight() / 2.0f) + mIconOffsetY * mScale, mShouldBlendIcon ? widgetPicPaint : null); // Icon for any Complication
                canvas.drawText(mText, mPosX + mTextIconOffsetX * mScale, mPosY + mTextIconOffsetY * mScale, widgetTextPaint); // Text under Complication with Icon
            }
        }

        displayRange(canvas, widgetPicBattUnPaint, widgetPicBattInPaint, onlyIconAndChar);
    }

    protected void displayRange(Canvas canvas, Paint widgetPicBattUnPaint, Paint widgetPicBattInPaint, boolean onlyIconAndChar) {
        // Skipped when ranges are refused, in icon-only mode, or when max equals min, which would
        // also make the divisions below divide by zero.
        if (this.mAcceptRange && !onlyIconAndChar && this.mMax != this.mMin) {
            if(mRangedLine) {
                // The bar is centred horizontally on the offset position, so it runs half its
                // length to each side.
                float lineStartX = mPosX + mRangeOffsetX * mScale - (float)mRangeComplicationSize/2;
                float lineStartY = mPosY + mRangeOffsetY * mScale;

                canvas.drawLine(lineStartX, lineStartY, lineStartX + mRangeComplicationSize, lineStartY, widgetPicBattUnPaint);
                // The value is clamped to max but not to min; min 0, max 100, value 40 and length
                // 50 fill 20 px.
                canvas.drawLine(lineStartX, lineStartY, lineStartX + (Math.min(mVal, mMax) - this.mMin) * mRangeComplicationSize / (this.mMax - this.mMin), lineStartY, widgetPicBattInPaint);
            } else {
                // Circle of radius mRangeComplicationSize around the position; the sweep starts at
                // -90 degrees (top) and runs clockwise, so a value of 40 out of 100 covers 144
                // degrees.
                RectF oval = new RectF(mPosX - mRangeComplicationSize, mPosY - mRangeComplicationSize, mPosX + mRangeComplicationSize, mPosY + mRangeComplicationSize);
                canvas.drawArc(oval, -90, 360, false, widgetPicBattUnPaint); // Complication Background
                canvas.drawArc(oval, -90, (Math.min(mVal, mMax) - this.mMin) * 360 / (this.mMax - this.mMin), false, widgetPicBattInPaint); // Complication
            }
        }
    }

    /**
     * Sets only the Y offsets; the X offsets keep their earlier values.
     */
    public void setTextDisplayOffset(float offset, float textOffset, float subTextOffset) {
        this.mUniqueTextYOffset = offset ;
        this.mText1YOffset = textOffset ;
        this.mText2YOffset = subTextOffset ;
    }

    public void setTextDisplayOffset(float uniqueXOffset, float uniqueYOffset, float textXOffset, float textYOffset, float subTextXOffset, float subTextYOffset) {
        this.mUniqueTextXOffset = uniqueXOffset ;
        this.mUniqueTextYOffset = uniqueYOffset ;
        this.mText1XOffset = textXOffset ;
        this.mText1YOffset = textYOffset ;
        this.mText2XOffset = subTextXOffset ;
        this.mText2YOffset = subTextYOffset ;
    }

    public void setIconDisplayOffset(float iconXOffset, float iconYOffset,float textXOffset, float textYOffset) {
        this.mIconOffsetX = iconXOffset ;
        this.mIconOffsetY = iconYOffset ;
        this.mTextIconOffsetX = textXOffset ;
        this.mTextIconOffsetY = textYOffset ;
    }

    public void setRangeLineDisplayOffset(float xOffset, float yOffset) {
        this.mRangeOffsetX = xOffset ;
        this.mRangeOffsetY = yOffset ;
    }

    protected void initVisualContent(WidgetFormatter formatters, boolean isLow) {
        // Called once per frame by display, which has already reset the range, text and icon.
        if (mType == BaseConfig.WIDGET_TYPE_NONE) {
            mText = "";
            return;
        }

        // The watch and phone batteries read the value as a percentage out of 100, truncated to an int;
        // this cast needs their bridge to be a BridgeBattery.
        if (mType == BaseConfig.WIDGET_TYPE_WATCH || mType == BaseConfig.WIDGET_TYPE_MOBILE) {
            mVal = ((BridgeBattery) mBridge).get().intValue();
            mMax = 100.0f;
        }

        // The bridge formats its value with the format string registered for this type.
        mText = mBridge.getAsText(formatters.getFormatter(mType));

        // When the bridge reports new visuals the cached icon is released, so it can be fetched
        // again just below.
        if (mBridge.needIconRefresh())
            freeIconForRenew();

        // The bitmap is requested at scale times icon factor and cached in mIcon, so later frames
        // reuse it.
        if (mIcon == null)
            mIcon = mBridge.getBitmap(mScale * mIconFactor);

        mDisplayedIcon = mIcon;
    }

    public boolean isNone() {
        return mType == BaseConfig.WIDGET_TYPE_NONE;
    }

    public void noSubTextDisplay() {
        mNoSubText = true;
    }

    /**
     * Reflects the values left by the last display call, since display resets and refills them.
     */
    public boolean isRanged() {
        return mMax != mMin;
    }

    public void oneLineTextDisplay() {
        mOneLineText = true;
    }

    public void noRange() {
        mAcceptRange = false;
    }
}
