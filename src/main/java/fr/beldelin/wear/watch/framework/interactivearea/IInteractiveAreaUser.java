package fr.beldelin.wear.watch.framework.interactivearea;

import fr.beldelin.wear.watch.framework.bridge.BridgeData;

/**
 * What holds the areas of a face: the watch face engine or the phone preview.
 */
public interface IInteractiveAreaUser {
    /**
     * The bridge that carries the data of the given BaseConfig widget type.
     */
    BridgeData<?, ?> getBridgeFromWidgetType(int type);

    /**
     * Called when a change moves what the system must draw around the face.
     */
    void computeWatchFaceStyle();
}
