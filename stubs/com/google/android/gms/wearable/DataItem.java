package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for Google Play services' DataItem: one stored state of a data item (wear://node/path). */
public class DataItem {
    private final Uri mUri;
    final DataMap mDataMap;

    DataItem(Uri uri, DataMap dataMap) {
        mUri = uri;
        mDataMap = dataMap;
    }

    public Uri getUri() { return mUri; }
}
