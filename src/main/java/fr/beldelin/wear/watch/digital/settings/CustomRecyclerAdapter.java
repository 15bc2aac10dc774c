/*
 * Shows one row per label in a recycler view, with the drawable resource at the same index of an
 * int array beside each label. The row count comes from the label array, so the drawable array
 * needs at least as many entries, or binding throws ArrayIndexOutOfBoundsException. A tap on a row
 * sends its position through Controller.itemSelected, and SettingsMain and SettingsTopWidgets
 * switch on that position.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

/**
 * Recycler adapter which fills an arrayLists into the recycler view
 */
public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder>
{
    private String[] mDataSet;
    private int[] mImageSet;
    private Controller mController;

    /**
     * Keeps the label, the icon and the clickable layout found in recycler_row_item, so binding
     * does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView mTextView;
        private final ImageView mImageView;
        private final LinearLayout mLayout;

        public ViewHolder(View view)
        {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.label);
            mImageView = (ImageView) view.findViewById(R.id.color);
            mLayout = (LinearLayout) view.findViewById(R.id.layout);
        }

        @Override
        public String toString()
        {
            return (String) mTextView.getText();
        }
    }

    public CustomRecyclerAdapter(String[] dataSet, int[] imageSet, Controller controller)
    {
        mDataSet = dataSet;
        mImageSet = imageSet;
        mController = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_row_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        Logger.d("Element " + position + " set." );

        // A listener is set on every bind, so a recycled holder reports the position it was bound
        // to most recently.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the bind-time position; the third row sends 2.
                mController.itemSelected(position);
            }
        });
        viewHolder.mTextView.setText(mDataSet[position]);
        viewHolder.mImageView.setImageResource(mImageSet[position]);
    }

    @Override
    public int getItemCount()
    {
        return mDataSet.length;
    }
}
