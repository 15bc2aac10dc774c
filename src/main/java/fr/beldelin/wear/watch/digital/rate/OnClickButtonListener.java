package fr.beldelin.wear.watch.digital.rate;

/**
 * Listener for button clicks
 */

public interface OnClickButtonListener {
    /**
     * Called when a button is clicked
     * @param which Id of the clicked button
     */
    void onClickButton(int which);
}
