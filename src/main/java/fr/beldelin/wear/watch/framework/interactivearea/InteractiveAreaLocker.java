package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import fr.beldelin.wear.watch.framework.R;

/**
 * The locker of the face: while locked, taps on the other areas are ignored. Shows a locked or an
 * unlocked icon.
 */
public class InteractiveAreaLocker extends InteractiveArea {

    private boolean mLocked = false;

    public InteractiveAreaLocker(Context context, String name) {
        super(context, name);
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void toggle() {
        mLocked = !mLocked;
        freeIconForRenew();
    }

    /**
     * Draws the icon centred on the area, through the paint (which tints it).
     */
    public void display(Canvas canvas, Paint paint) {
        if (mIcon == null) {
            Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(mLocked ? R.drawable.locker_locked : R.drawable.locker_unlocked)).getBitmap();
            mIcon = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * mScale * mIconFactor),
                    (int) (bitmap.getHeight() * mScale * mIconFactor), true);
        }
        canvas.drawBitmap(mIcon, mPosX - mIcon.getWidth() / 2.0f, mPosY - mIcon.getHeight() / 2.0f, paint);
    }
}
