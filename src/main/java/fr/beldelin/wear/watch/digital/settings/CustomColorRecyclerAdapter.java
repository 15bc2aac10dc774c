/*
 * Shows one row per label in a recycler view, each with a circle filled from the color at the same
 * index of a TypedArray. The row count comes from the label array, so the color array has to line
 * up with it index by index. A tap on a row sends that row's color value, not its position,
 * through Controller.itemSelected to the IController.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

/**
 * Recycler adapter which fills an arrayLists into the recycler view, related to color
 */
public class CustomColorRecyclerAdapter extends RecyclerView.Adapter<CustomColorRecyclerAdapter.ViewHolder>
{
    private String[] mDataSet;
    private TypedArray mImageSet;
    private Controller mController;

    /**
     * Keeps the circle, the label and the clickable layout found in recycler_color_item, so
     * binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final CircledImageView mImageView;
        private final TextView mTextView;
        private final LinearLayout mLayout;

        public ViewHolder(View view)
        {
            super(view);
            mImageView = (CircledImageView) view.findViewById(R.id.color);
            mTextView = (TextView) view.findViewById(R.id.label);
            mLayout = (LinearLayout) view.findViewById(R.id.layout);
        }

        /**
         * Describes the holder by its label text.
         */
        @Override
        public String toString()
        {
            return (String) mTextView.getText();
        }
    }

    public CustomColorRecyclerAdapter(String[] dataSet, TypedArray imageSet, Controller controller)
    {
        mDataSet = dataSet;
        mImageSet = imageSet;
        mController = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_color_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        Logger.d("Element " + position + " set." );

        // A new listener is set on every bind, so a recycled holder reports the row it is bound to
        // now; position is captured as final at bind time.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the color, for example 0xFFFF0000 for an opaque red entry, which is
                // negative as an int; an undefined entry gives the default 0.
                mController.itemSelected(mImageSet.getColor(position, 0));
            }
        });
        viewHolder.mTextView.setText(mDataSet[position]);
        viewHolder.mImageView.setCircleColor(mImageSet.getColor(position, 0));
    }

    @Override
    public int getItemCount()
    {
        return mDataSet.length;
    }
}
