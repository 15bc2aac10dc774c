package com.google.android.gms.wearable;

/** Stand-in for Google Play services' PutDataMapRequest: a DataMap to write at a path. */
public class PutDataMapRequest {
    private final String mPath;
    private final DataMap mDataMap = new DataMap();

    private PutDataMapRequest(String path) {
        mPath = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return mDataMap;
    }

    /** The request holds the map as it is now. */
    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.putAll(mDataMap);
        return new PutDataRequest(mPath, copy);
    }
}
