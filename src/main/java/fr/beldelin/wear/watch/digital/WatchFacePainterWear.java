package fr.beldelin.wear.watch.digital;

import android.content.Context;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaComplication;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaShortcutWear;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaWidgetWear;

/**
 * Wear specialization of the WatchFacePainter.
 *
 */
public class WatchFacePainterWear extends WatchFacePainter {

    /**
     * Builds the painter with the base class's final flag fixed to false for every Wear face; the
     * other arguments are passed through unchanged.
     */
    public WatchFacePainterWear(Context context, IInteractiveAreaUser user, PathGiver pathGiver, BridgeConfig bridge) {
        super(context, user, pathGiver, bridge, false);
    }

    /**
     * Complications take a y position that widgets and shortcuts do not, and this factory returns
     * the plain complication class rather than a Wear subclass.
     */
    @Override
    protected InteractiveAreaComplication newComplication(IInteractiveAreaUser listener, String name, int id, int y, PathGiver pathGiver) {
        return new InteractiveAreaComplication(mContext, listener, name, id, y, pathGiver);
    }

    @Override
    protected InteractiveAreaWidget newWidget(IInteractiveAreaUser listener, String name, int id, PathGiver pathGiver) {
        return new InteractiveAreaWidgetWear(mContext, listener, name, id, pathGiver);
    }

    /**
     * Shortcuts get neither a listener nor a PathGiver; only the name, value and id reach the Wear
     * shortcut.
     */
    @Override
    protected InteractiveAreaShortcut newShortcut(String name, String value, int id) {
        return new InteractiveAreaShortcutWear(mContext, name, value, id);
    }
}
