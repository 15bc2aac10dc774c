package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;

/**
 * A widget slot that can also hold a system complication (widget type 8): the engine hands it the
 * data the system sends for its complication id.
 */
public class InteractiveAreaComplication extends InteractiveAreaWidgetWear {

    private final int mComplicationId;
    protected ComplicationData mComplicationData = null;

    public InteractiveAreaComplication(Context context, IInteractiveAreaUser interactiveAreaUser, String name, int type, int complicationId, PathGiver pathGiver) {
        super(context, interactiveAreaUser, name, type, pathGiver);
        mComplicationId = complicationId;
    }

    public int getComplicationId() {
        return mComplicationId;
    }

    public void setComplicationData(ComplicationData data) {
        mComplicationData = data;
    }
}
