package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.digital.WatchFaceUtil;

/**
 * The older version's settings screen: on start it reads the config item and hands it to
 * onFetched, which binds the screen's views through SettingsUtil.
 */
public abstract class SettingsAbstract extends FragmentActivity {

    GoogleApiClient mGoogleApiClient;

    protected abstract void onFetched(DataMap config);

    /** Called with the spinner position set up by SettingsUtil, then with each new one. */
    public void onSpinnerSelection(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WatchFaceUtil.fetchConfigDataMap(mGoogleApiClient, this::onFetched);
    }
}
