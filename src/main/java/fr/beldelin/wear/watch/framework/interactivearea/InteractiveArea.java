package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A place on the face that shows something and answers taps: its type, its centre, the scale of
 * the face, its touch size and its cached icon.
 */
public class InteractiveArea {

    protected final Context mContext;
    protected final String mName;
    // No type yet, so the first setType always applies.
    protected int mType = -1;
    protected float mPosX;
    protected float mPosY;
    protected float mScale = 1.0f;
    protected float mTouchSize;
    protected float mIconFactor = 1.0f;
    protected Bitmap mIcon = null;
    protected String mText = "";
    protected String mSubText = "";

    public InteractiveArea(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    /**
     * Centre in pixels; touch size in design units, multiplied by the scale; the icon is drawn at
     * scale times icon factor, so it is rebuilt.
     */
    public void setAreaParameters(float posX, float posY, float scale, float touchSize, float iconFactor) {
        mPosX = posX;
        mPosY = posY;
        mScale = scale;
        mTouchSize = touchSize;
        mIconFactor = iconFactor;
        freeIconForRenew();
    }

    /**
     * Drops the cached icon so that the next draw builds it again.
     */
    public void freeIconForRenew() {
        mIcon = null;
    }

    /**
     * True when the point lies in the square around the centre whose half side is the scaled touch
     * size.
     */
    public boolean isTouched(float x, float y) {
        float halfSide = mTouchSize * mScale;
        return Math.abs(x - mPosX) <= halfSide && Math.abs(y - mPosY) <= halfSide;
    }

    /**
     * Outlines that square (TOUCH_AREAS).
     */
    public void displayTouchArea(Canvas canvas, Paint paint) {
        float halfSide = mTouchSize * mScale;
        canvas.drawRect(mPosX - halfSide, mPosY - halfSide, mPosX + halfSide, mPosY + halfSide, paint);
    }
}
