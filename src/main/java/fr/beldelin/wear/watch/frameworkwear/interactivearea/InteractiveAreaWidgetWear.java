package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;

/**
 * A widget of the watch face: drawn by InteractiveAreaWidget from the bridge of its type.
 */
public class InteractiveAreaWidgetWear extends InteractiveAreaWidget {

    public InteractiveAreaWidgetWear(Context context, IInteractiveAreaUser interactiveAreaUser, String name, int type, PathGiver pathGiver) {
        super(context, interactiveAreaUser, name, type, pathGiver);
    }
}
