package fr.beldelin.wear.watch.framework.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a selection only when the position differs from the last one seen.
 */
public class OnItemSelectedListenerWrapper implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "OnItemSelectedListenerW";

    /** The real listener */
    private final AdapterView.OnItemSelectedListener listener;

    /** The last position we got */
    private int lastPosition;

    /**
     * Create a new listener wrapping the given one, the default lastPosition is the given one.
     * @param initialPosition a selection of this position is not passed on
     */
    public OnItemSelectedListenerWrapper(int initialPosition, final AdapterView.OnItemSelectedListener aListener) {
        lastPosition = initialPosition;
        listener = aListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A Spinner reports its current selection when laid out; seeding with that position keeps
        // this first call from reaching the listener.
        if (lastPosition == position) {
            Logger.d(TAG, "onItemSelected: Ignoring onItemSelected for same position: " + position);
        } else {
            Logger.d(TAG, "onItemSelected: Passing on onItemSelected for different position: " + position);
            listener.onItemSelected(parent, view, position, id);
        }
        lastPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> aParentView) {
        // Forwarded every time, and lastPosition is left unchanged.
        listener.onNothingSelected(aParentView);
    }
}
