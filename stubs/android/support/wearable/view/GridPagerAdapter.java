package android.support.wearable.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Wear support library's GridPagerAdapter: the pages of a GridViewPager, by row
 * and column.
 */
public abstract class GridPagerAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Builds the page at row, col and adds its view to container; returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int row, int col);

    public abstract void destroyItem(ViewGroup container, int row, int col, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
