/* Stand-in for Google Fit's DataSet: the points of one type (none for an empty day). */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {

    private final List<DataPoint> mPoints = new ArrayList<>();

    public DataSet(DataPoint point) {
        if (point != null)
            mPoints.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return mPoints;
    }

    public boolean isEmpty() {
        return mPoints.isEmpty();
    }
}
