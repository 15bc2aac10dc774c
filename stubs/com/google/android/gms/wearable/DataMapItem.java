package com.google.android.gms.wearable;

/** Stand-in for Google Play services' DataMapItem: a data item read as a DataMap (a copy). */
public class DataMapItem {
    private final DataMap mDataMap = new DataMap();

    private DataMapItem(DataItem item) {
        mDataMap.putAll(item.mDataMap);
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item);
    }

    public DataMap getDataMap() {
        return mDataMap;
    }
}
