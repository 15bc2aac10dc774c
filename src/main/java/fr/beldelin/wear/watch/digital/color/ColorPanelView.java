/*
 * Paints one colour as a rectangle set one density unit inside a grey rectangle that fills the
 * view. setColor stores the colour in the paint and repaints, and getColor reads it back from that
 * same paint.
 */
package fr.beldelin.wear.watch.digital.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour as a filled panel inside a thin grey border.
 */
public class ColorPanelView extends View {

    private final Paint mBorderPaint = new Paint();
    private final Paint mColorPaint = new Paint();

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel shows black until setColor is called.
        mBorderPaint.setColor(Color.GRAY);
        mColorPaint.setColor(Color.BLACK);
    }

    public void setColor(int color) {
        mColorPaint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return mColorPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is one dp wide. With a density of 2 on a 100×50 view, the colour fills from
        // 2,2 to 98,48.
        final float border = getResources().getDisplayMetrics().density;
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBorderPaint);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, mColorPaint);
    }
}
