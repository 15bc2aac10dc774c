package fr.beldelin.wear.watch.digital.color;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.GridLayout;
import android.widget.ScrollView;

/**
 * A dialog of colour swatches in a grid; the chosen colour goes to the listener and closes it.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

    public static final int SIZE_LARGE = 1;
    public static final int SIZE_SMALL = 2;

    private int mTitleResId;
    private int[] mColors = new int[0];
    private int mSelectedColor;
    private int mColumns = 4;
    private int mSize = SIZE_SMALL;
    private ColorPickerSwatch.OnColorSelectedListener mListener;

    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        mTitleResId = titleResId;
        mColors = colors;
        mSelectedColor = selectedColor;
        mColumns = columns;
        mSize = size;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(mColumns);
        final int side = (int) ((mSize == SIZE_LARGE ? 64 : 40) * getResources().getDisplayMetrics().density);
        final int margin = side / 8;
        for (int color : mColors) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(new ColorPickerSwatch(getActivity(), color, color == mSelectedColor, this), params);
        }
        final ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(grid);
        return new AlertDialog.Builder(getActivity()).setTitle(mTitleResId).setView(scroll).create();
    }

    @Override
    public void onColorSelected(int color) {
        if (mListener != null) {
            mListener.onColorSelected(color);
        }
        dismiss();
    }
}
