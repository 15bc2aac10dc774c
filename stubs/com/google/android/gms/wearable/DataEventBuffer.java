package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Google Play services' DataEventBuffer: the data changes told to a listener. */
public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> mEvents;

    DataEventBuffer(List<DataEvent> events) {
        mEvents = events;
    }

    public int getCount() { return mEvents.size(); }

    public DataEvent get(int index) { return mEvents.get(index); }

    @Override
    public Iterator<DataEvent> iterator() { return mEvents.iterator(); }

    /** Nothing is held outside the Java heap here. */
    public void release() {
    }
}
