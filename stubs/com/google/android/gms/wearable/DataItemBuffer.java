package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Google Play services' DataItemBuffer: the data items a query found. */
public class DataItemBuffer implements Iterable<DataItem> {
    private final List<DataItem> mItems;

    DataItemBuffer(List<DataItem> items) {
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public DataItem get(int index) {
        return mItems.get(index);
    }

    @Override
    public Iterator<DataItem> iterator() {
        return mItems.iterator();
    }

    /** Nothing is held outside the Java heap here. */
    public void release() {
    }
}
