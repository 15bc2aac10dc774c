package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.R;

/**
 * A shortcut of the face, typed by a BaseConfig SHORTCUT_* code and shown as its label.
 */
public class InteractiveAreaShortcut extends InteractiveArea {

    // Config key of the value that a SHORTCUT_CUSTOM shortcut starts.
    protected final String mCustomValueKey;

    public InteractiveAreaShortcut(Context context, String name, String customValueKey, int defaultType) {
        super(context, name);
        mCustomValueKey = customValueKey;
        setType(defaultType);
    }

    /**
     * The label is the code's entry of shortcut_arrays; SHORTCUT_NONE, and any code outside the
     * list, shows nothing.
     */
    @Override
    public void setType(int type) {
        if (type < 0 || type > BaseConfig.SHORTCUT_NONE) {
            type = BaseConfig.SHORTCUT_NONE;
        }
        super.setType(type);
        mText = (type == BaseConfig.SHORTCUT_NONE) ? "" : mContext.getResources().getStringArray(R.array.shortcut_arrays)[type];
    }

    public void displayAsText(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawText(mText, x, y, paint);
    }

    public void displayAsTextOnPath(Canvas canvas, Path path, float hOffset, float vOffset, Paint paint) {
        canvas.drawTextOnPath(mText, path, hOffset, vOffset, paint);
    }
}
