/*
 * Stand-in for Google Fit's history: the activity that the start or a test records (as the phone's
 * sensors and apps would), and readDailyTotal summing a type's records since local midnight.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryClient {

    private static final List<DataPoint> sRecords = new ArrayList<>();

    /** Records an amount of a type at a time (stand-in only: the host's part). */
    public static synchronized void record(DataType type, long timeMillis, float amount) {
        sRecords.add(new DataPoint(type, timeMillis, amount));
    }

    /** Forgets every record (stand-in only). */
    public static synchronized void clear() {
        sRecords.clear();
    }

    public Task<DataSet> readDailyTotal(DataType type) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        float total = 0;
        synchronized (HistoryClient.class) {
            for (DataPoint record : sRecords)
                if (record.getDataType() == type && record.getTimestamp() >= midnight.getTimeInMillis() && record.getTimestamp() <= now)
                    total += record.getAmount();
        }
        // A day without any record gives an empty set, as Fit does.
        return Tasks.forResult(new DataSet(total == 0 ? null : new DataPoint(type, now, total)));
    }
}
