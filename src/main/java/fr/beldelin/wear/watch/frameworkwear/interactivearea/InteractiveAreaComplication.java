package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.utils.WidgetFormatter;
import fr.beldelin.wear.watch.frameworkwear.activity.ComplicationRequestActivity;

/**
 * A widget slot that can also hold a system complication (widget type 8): the engine hands it the
 * data the system sends for its complication id, which it shows (text and title, icon or image,
 * range where the face accepts ranges) and whose tap action it runs.
 */
public class InteractiveAreaComplication extends InteractiveAreaWidgetWear {

    private final int mComplicationId;
    protected ComplicationData mComplicationData = null;
    private boolean mTint = false;
    private boolean mHideIcon = false;

    public InteractiveAreaComplication(Context context, IInteractiveAreaUser interactiveAreaUser, String name, int type, int complicationId, PathGiver pathGiver) {
        super(context, interactiveAreaUser, name, type, pathGiver);
        mComplicationId = complicationId;
    }

    public int getComplicationId() {
        return mComplicationId;
    }

    public void setComplicationData(ComplicationData data) {
        mComplicationData = data;
        freeIconForRenew();
    }

    /**
     * WIDGET_COMPLICATION_TINT draws the icons in the text colour; WIDGET_COMPLICATION_HIDE shows
     * only the texts.
     */
    public void setComplicationDisplay(boolean tint, boolean hideIcon) {
        mTint = tint;
        mHideIcon = hideIcon;
    }

    /**
     * Type 8 shows the complication data once the system has sent it; until then, and for the
     * other types, the bridge's data.
     */
    @Override
    protected void initVisualContent(WidgetFormatter formatters, boolean isLow) {
        if (mType != BaseConfig.WIDGET_TYPE_COMPLICATION || mComplicationData == null) {
            super.initVisualContent(formatters, isLow);
            return;
        }
        long now = System.currentTimeMillis();
        mText = getText(mComplicationData.getShortText(), now);
        mSubText = getText(mComplicationData.getShortTitle(), now);
        if (mComplicationData.getType() == ComplicationData.TYPE_RANGED_VALUE && ComplicationRequestActivity.mAcceptRangeComplication) {
            mMin = mComplicationData.getMinValue();
            mMax = mComplicationData.getMaxValue();
            mVal = mComplicationData.getValue();
        }
        Icon icon = mComplicationData.getIcon() != null ? mComplicationData.getIcon() : mComplicationData.getSmallImage();
        if (icon != null && !mHideIcon) {
            if (mIcon == null) {
                // A lone icon fills the widget; beside a text it takes half of it.
                mIcon = getBitmap(icon, "".equals(mText) ? mFullWidgetPictureSize : mFullWidgetPictureSize / 2);
            }
            mDisplayedIcon = mIcon;
        }
        mShouldBlendIcon = mTint;
    }

    private String getText(ComplicationText text, long now) {
        return text == null ? "" : text.getText(mContext, now).toString();
    }

    private Bitmap getBitmap(Icon icon, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = icon.loadDrawable(mContext);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * A tap on a complication runs its tap action, or, when it has none, opens the provider
     * chooser of its slot.
     */
    @Override
    public void onTap(int color1, int color2) {
        if (mType != BaseConfig.WIDGET_TYPE_COMPLICATION) {
            super.onTap(color1, color2);
            return;
        }
        PendingIntent action = mComplicationData == null ? null : mComplicationData.getTapAction();
        if (action != null) {
            try {
                action.send();
                return;
            } catch (PendingIntent.CanceledException e) {
                // The provider is gone: another one is chosen.
            }
        }
        mContext.startActivity(new Intent(mContext, ComplicationRequestActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ComplicationRequestActivity.EXTRA_COMPLICATION_ID, mComplicationId));
    }
}
