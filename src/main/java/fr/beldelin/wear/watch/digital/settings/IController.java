package fr.beldelin.wear.watch.digital.settings;

/**
 * Interface for communication between android material recycler view and main activity
 */
public interface IController {
    /**
     * Receives a row position, or a color value when the call comes from
     * CustomColorRecyclerAdapter.
     */
    void itemSelected(int type);
}
