/*
 * Filters check-change events so the wrapped listener is called only when the state differs from
 * the last one seen, starting from the constructor's state. For example, when built with true, a
 * true event is dropped and a false one is forwarded. Every event updates the last state.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.widget.CompoundButton;

import fr.beldelin.wear.watch.digital.Logger;

public class OnCheckedChangeListenerWrapper implements CompoundButton.OnCheckedChangeListener {

    private boolean lastPosition;
    private CompoundButton.OnCheckedChangeListener listener;

    public OnCheckedChangeListenerWrapper(boolean initialPosition, CompoundButton.OnCheckedChangeListener aListener) {
        lastPosition = initialPosition;
        listener = aListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (lastPosition == isChecked) {
            Logger.d("Ignoring onItemSelected for same position: " + isChecked );
        } else {
            Logger.d("Passing on onItemSelected for different position: " + isChecked );
            listener.onCheckedChanged(buttonView, isChecked);
        }
        lastPosition = isChecked;
    }

}
