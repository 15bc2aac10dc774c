/*
 * Shows a dialog of colour swatches. show reads an array resource into ints and stores them
 * through initialize. onCreateDialog then lays out one swatch per colour in a scrolling grid, with
 * this dialog as each swatch's listener. A tap reaches onColorSelected, which passes the colour to
 * mListener and closes the dialog. The settings live only in fields, so initialize must come
 * before the dialog is shown.
 */
package fr.beldelin.wear.watch.digital.color;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridLayout;
import android.widget.ScrollView;

/**
 * A dialog of colour swatches in a grid; the chosen colour goes to the listener and closes it.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

    /**
     * A large swatch has a 64 dp side and a small one a 40 dp side; see onCreateDialog.
     */
    public static final int SIZE_LARGE = 1;
    public static final int SIZE_SMALL = 2;

    private int mTitleResId;
    /**
     * If initialize is never called, the grid is empty.
     */
    private int[] mColors = new int[0];
    private int mSelectedColor;
    private int mColumns = 4;
    private int mSize = SIZE_SMALL;
    private ColorPickerSwatch.OnColorSelectedListener mListener;

    /**
     * Opens a picker on the colours of the array resource colorArray, read again on each call (an
     * entry that is not a colour gives defaultColor), with selectedColor marked.
     */
    public static void show(FragmentActivity activity, int titleResId, int colorArray, int defaultColor, int selectedColor,
                            ColorPickerSwatch.OnColorSelectedListener listener) {
        final TypedArray palette = activity.getResources().obtainTypedArray(colorArray);
        final int[] colors = new int[palette.length()];
        for (int i = 0; i < colors.length; i++) {
            // Each palette entry that does not resolve to a colour becomes defaultColor.
            colors[i] = palette.getColor(i, defaultColor);
        }
        // The TypedArray is recycled once all entries have been copied into plain ints.
        palette.recycle();
        final ColorPickerDialog dialog = new ColorPickerDialog();
        // show always asks for four columns and small swatches.
        dialog.initialize(titleResId, colors, selectedColor, 4, SIZE_SMALL);
        dialog.setOnColorSelectedListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "colorpicker");
    }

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
        // At a density of 2.0, a small swatch is 40 × 2 = 80 px square with a 10 px margin on each
        // side.
        final int side = (int) ((mSize == SIZE_LARGE ? 64 : 40) * getResources().getDisplayMetrics().density);
        final int margin = side / 8;
        for (int color : mColors) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            params.setMargins(margin, margin, margin, margin);
            // A swatch is marked only when its int matches the selected colour exactly, so every
            // duplicate of that colour is marked.
            grid.addView(new ColorPickerSwatch(getActivity(), color, color == mSelectedColor, this), params);
        }
        final ScrollView scroll = new ScrollView(getActivity());
        // The scroll view keeps long palettes reachable.
        scroll.addView(grid);
        return new AlertDialog.Builder(getActivity()).setTitle(mTitleResId).setView(scroll).create();
    }

    @Override
    public void onColorSelected(int color) {
        // The dialog closes even when no listener is set.
        if (mListener != null) {
            mListener.onColorSelected(color);
        }
        dismiss();
    }
}
