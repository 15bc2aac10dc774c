/*
 * Draws one selectable colour as a circle that fills the view's smaller side. When the swatch is
 * checked, the colour shrinks to 80% of that radius and leaves a grey ring. The view is its own
 * click listener, and each tap passes the fixed colour to the listener given at construction.
 */
package fr.beldelin.wear.watch.digital.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One colour of the picker: a filled circle, ringed in grey when it is the current colour. A tap
 * reports its colour to the listener.
 */
public class ColorPickerSwatch extends View implements View.OnClickListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int mColor;
    private final boolean mChecked;
    private final OnColorSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        mColor = color;
        mChecked = checked;
        mListener = listener;
        // Registers itself, so onClick below handles every tap on the view.
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller side keeps the circle inside non-square views.
        final float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (mChecked) {
            mPaint.setColor(Color.GRAY);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        mPaint.setColor(mColor);
        // On an 80 px view the radius is 40 px. A checked swatch draws its colour at 32 px over
        // the grey circle, which leaves an 8 px ring.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mChecked ? radius * 0.8f : radius, mPaint);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the tap do nothing.
        if (mListener != null) {
            mListener.onColorSelected(mColor);
        }
    }
}
