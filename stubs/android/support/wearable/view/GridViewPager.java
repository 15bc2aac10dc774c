package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Wear support library's GridViewPager: shows the adapter's first page (row 0,
 * column 0). Swiping to the other pages is the host's part.
 */
public class GridViewPager extends FrameLayout {

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (adapter.getRowCount() > 0 && adapter.getColumnCount(0) > 0) {
            adapter.instantiateItem(this, 0, 0);
        }
    }
}
