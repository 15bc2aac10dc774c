/*
 * Passes each item selection from a recycler adapter straight to the IController it was built
 * with, so adapters reach the owning activity without knowing its type.
 */
package fr.beldelin.wear.watch.digital.settings;

/**
 * Controller of android custom recycler view
 */
public class Controller {
    private IController mView;

    public Controller(IController standaloneMainActivity) {
        mView = standaloneMainActivity;
    }

    public IController getView(){
        return mView;
    }

    public void itemSelected(int position) {
        mView.itemSelected(position);
    }
}
