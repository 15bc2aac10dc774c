package fr.beldelin.wear.watch.framework.utils;

import android.widget.CompoundButton;

/**
 * Forwards a checked change only when the state differs from the last one seen.
 */
public class OnCheckedChangeListenerWrapper implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "OnCheckedChangeListener";

    /** The real listener */
    private final CompoundButton.OnCheckedChangeListener listener;

    /** The last position we got */
    private boolean lastPosition;

    /**
     * Create a new listener wrapping the given one, the default lastPosition is the given one.
     * @param initialPosition a change to this position is not passed on
     */
    public OnCheckedChangeListenerWrapper(boolean initialPosition, final CompoundButton.OnCheckedChangeListener aListener) {
        lastPosition = initialPosition;
        listener = aListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The last state is updated in both branches, so a repeat of any value is dropped.
        if (lastPosition == isChecked) {
            Logger.d(TAG, "onCheckedChanged: Ignoring onItemSelected for same position: " + isChecked);
        } else {
            Logger.d(TAG, "onCheckedChanged: Passing on onItemSelected for different position: " + isChecked);
            listener.onCheckedChanged(buttonView, isChecked);
        }
        lastPosition = isChecked;
    }
}
