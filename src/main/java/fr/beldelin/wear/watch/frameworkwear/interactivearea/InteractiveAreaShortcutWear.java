package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;

import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;

/**
 * A shortcut of the watch face: drawn by InteractiveAreaShortcut from its SHORTCUT_* type.
 */
public class InteractiveAreaShortcutWear extends InteractiveAreaShortcut {

    public InteractiveAreaShortcutWear(Context context, String name, String customValueKey, int type) {
        super(context, name, customValueKey, type);
    }
}
