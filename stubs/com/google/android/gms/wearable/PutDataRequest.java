package com.google.android.gms.wearable;

/** Stand-in for Google Play services' PutDataRequest: what DataClient.putDataItem writes. */
public class PutDataRequest {
    final String mPath;
    final DataMap mDataMap;

    PutDataRequest(String path, DataMap dataMap) {
        mPath = path;
        mDataMap = dataMap;
    }
}
