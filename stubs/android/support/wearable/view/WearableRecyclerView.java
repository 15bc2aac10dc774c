package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Wear support library's WearableRecyclerView: a vertical RecyclerView that hands
 * each laid-out child to its OffsettingHelper. Edge items are not centered.
 */
public class WearableRecyclerView extends RecyclerView {

    private OffsettingHelper mOffsettingHelper;

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                super.onLayoutChildren(recycler, state);
                updateChildren();
            }

            @Override
            public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
                int scrolled = super.scrollVerticallyBy(dy, recycler, state);
                updateChildren();
                return scrolled;
            }
        });
    }

    private void updateChildren() {
        if (mOffsettingHelper != null) {
            for (int i = 0; i < getChildCount(); i++) {
                mOffsettingHelper.updateChild(getChildAt(i), this);
            }
        }
    }

    public void setCenterEdgeItems(boolean centerEdgeItems) {
    }

    public void setOffsettingHelper(OffsettingHelper offsettingHelper) {
        mOffsettingHelper = offsettingHelper;
        requestLayout();
    }

    public abstract static class OffsettingHelper {
        public abstract void updateChild(View child, WearableRecyclerView parent);
    }
}
