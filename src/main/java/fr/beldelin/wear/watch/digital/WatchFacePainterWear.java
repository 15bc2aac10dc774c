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
     * Complications take the id of their system complication slot, which widgets and shortcuts do
     * not have.
     */
    @Override
    protected InteractiveAreaComplication newComplication(IInteractiveAreaUser listener, String name, int type, int complicationId, PathGiver pathGiver) {
        return new InteractiveAreaComplication(mContext, listener, name, type, complicationId, pathGiver);
    }

    @Override
    protected InteractiveAreaWidget newWidget(IInteractiveAreaUser listener, String name, int type, PathGiver pathGiver) {
        return new InteractiveAreaWidgetWear(mContext, listener, name, type, pathGiver);
    }

    /**
     * Shortcuts get neither a listener nor a PathGiver; only the name, custom value key and type
     * reach the Wear shortcut.
     */
    @Override
    protected InteractiveAreaShortcut newShortcut(String name, String customValueKey, int type) {
        return new InteractiveAreaShortcutWear(mContext, name, customValueKey, type);
    }
}
