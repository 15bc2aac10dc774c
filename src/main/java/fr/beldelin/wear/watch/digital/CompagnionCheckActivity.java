/*
 * Checks from the watch whether the companion phone app can be found, and offers to open its store
 * page on the phone when it cannot. onResume connects the GoogleApiClient. onConnected then either
 * reports the app as installed straight away (SDK 23 or lower) or registers a capability listener
 * and runs a one-off capability query. Both the query result and later capability changes set
 * mAndroidPhoneNodeWithApp and refresh the text and button through verifyNodeAndUpdateUI. The
 * button sends a browse intent to the phone, and mResultReceiver shows a success or failure
 * overlay; onPause removes the listener and disconnects, so each resume runs the check again.
 */
package fr.beldelin.wear.watch.digital;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import java.util.Set;

public class CompagnionCheckActivity extends WearableActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CapabilityApi.CapabilityListener {

    /**
     * Store page opened on the phone; it is sent only when the phone's Play Store is reported
     * available.
     */
    private static final String PLAY_STORE_APP_URI = "market://details?id=fr.beldelin.wear.watch.digital";
    /**
     * Capability name used for the query and for adding and removing the listener, so all three
     * calls must use this same string.
     */
    private static final String CAPABILITY_PHONE_APP = "verify_remote_thema_digital_phone_app";

    /**
     * Built once in onCreate, connected in each onResume and disconnected in onPause.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Node found advertising the capability; null is shown as the missing-app state. Both the
     * one-off query and listener callbacks overwrite it, so whichever arrives last decides the UI.
     */
    private Node mAndroidPhoneNodeWithApp;
    private TextView mInformationTextView;
    private Button mRemoteOpenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compagnion_check);

        // Enables Always-on
        setAmbientEnabled();

        mInformationTextView = (TextView) findViewById(R.id.information_text_view);
        mRemoteOpenButton = (Button) findViewById(R.id.remote_open_button);
        // Placeholder until a capability result arrives; it stays if the connection fails or the
        // query fails, since those paths only log.
        mInformationTextView.setText(getResources().getString(R.string.config_settings_checking));

        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppInStoreOnPhone();
            }
        });

        // Only built here; connecting waits for onResume, so callbacks arrive after the views
        // above are bound.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    protected void onPause() {
        Logger.d("onPause()");

        super.onPause();
        // The listener is added only once connected, so removal and disconnect are guarded by
        // isConnected.
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
            Wearable.CapabilityApi.removeCapabilityListener(
                    mGoogleApiClient,
                    this,
                    CAPABILITY_PHONE_APP);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        Logger.d("onResume()");

        super.onResume();
        if (mGoogleApiClient != null) {
            // The outcome arrives later in onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        }
    }

    /*
     * On API 23 and below the app is reported as installed; otherwise the phone node
     * with the companion capability is looked up.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        Logger.d("onConnected()");

        if (Build.VERSION.SDK_INT <=  23) {
            String strSuccess = getResources().getString(R.string.config_settings_welcome) + getResources().getString(R.string.config_settings_installed);
            Logger.d(strSuccess);
            mInformationTextView.setText(strSuccess);
            mRemoteOpenButton.setVisibility(View.INVISIBLE);
        } else {
            // Registered before the query starts, so a capability change that happens while the
            // query is pending still updates the UI.
            Wearable.CapabilityApi.addCapabilityListener(
                    mGoogleApiClient,
                    this,
                    CAPABILITY_PHONE_APP);

            checkIfPhoneHasApp();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.d("onConnectionSuspended(): connection to location client suspended: " + cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Logger.e("onConnectionFailed(): " + result);
    }

    @Override  // CapabilityApi.CapabilityListener
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        Logger.d("onCapabilityChanged(): " + capabilityInfo);

        // The node set reflects the current state; an empty set yields null and flips the screen
        // back to the missing-app text with the button shown.
        mAndroidPhoneNodeWithApp = pickBestNodeId(capabilityInfo.getNodes());
        verifyNodeAndUpdateUI();
    }

    /*
     * Queries the nodes currently having the companion app capability.
     */
    private void checkIfPhoneHasApp() {
        Logger.d("checkIfPhoneHasApp()");

        // The answer is delivered asynchronously to the callback set just below.
        PendingResult<CapabilityApi.GetCapabilityResult> pendingResult = Wearable.CapabilityApi.getCapability(
                mGoogleApiClient,
                CAPABILITY_PHONE_APP,
                0);

        pendingResult.setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
            @Override
            public void onResult(@NonNull CapabilityApi.GetCapabilityResult getCapabilityResult) {
                Logger.d("onResult(): " + getCapabilityResult);

                // On failure, neither the field nor the UI is touched, so the screen keeps
                // whatever it showed before.
                if (getCapabilityResult.getStatus().isSuccess()) {
                    CapabilityInfo capabilityInfo = getCapabilityResult.getCapability();

                    mAndroidPhoneNodeWithApp = pickBestNodeId(capabilityInfo.getNodes());

                    verifyNodeAndUpdateUI();

                } else {
                    Logger.d("Failed CapabilityApi: " + getCapabilityResult.getStatus());
                }
            }
        });
    }


    /**
     * Shows the installed text with the button hidden when a node was found; otherwise shows the
     * missing text with the button visible so the store can be opened.
     */
    private void verifyNodeAndUpdateUI() {
        if (mAndroidPhoneNodeWithApp != null) {
            String strSuccess = getResources().getString(R.string.config_settings_welcome) + getResources().getString(R.string.config_settings_installed);
            Logger.d(strSuccess);
            mInformationTextView.setText(strSuccess);
            mRemoteOpenButton.setVisibility(View.INVISIBLE);
        } else {
            String strInstall = getResources().getString(R.string.config_settings_welcome) + getResources().getString(R.string.config_settings_missing);
            Logger.d(strInstall);
            mInformationTextView.setText(strInstall);
            mRemoteOpenButton.setVisibility(View.VISIBLE);
        }
    }


    private void openAppInStoreOnPhone() {
        Logger.d("openAppInStoreOnPhone()");

        // Only the available case sends anything; the unavailable and unknown-error cases just
        // log, so the click gives the user no feedback.
        switch (PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext())) {

            case PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE:
                Logger.d("\tPLAY_STORE_ON_PHONE_AVAILABLE");

                // A VIEW intent with the BROWSABLE category and the market URI, started on the
                // phone rather than locally.
                Intent intentAndroid =
                        new Intent(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.parse(PLAY_STORE_APP_URI));


                    // The result of starting the activity on the phone is reported back to
                    // mResultReceiver.
                    RemoteIntent.startRemoteActivity(
                            getApplicationContext(),
                            intentAndroid,
                            mResultReceiver);

                break;

            case PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE:
                Logger.d("\tPLAY_STORE_ON_PHONE_UNAVAILABLE");
                break;

            case PlayStoreAvailability.PLAY_STORE_ON_PHONE_ERROR_UNKNOWN:
                Logger.d("\tPLAY_STORE_ON_PHONE_ERROR_UNKNOWN");
                break;
        }
    }

    /*
     * Returns the last node of the set, or null when the set is empty.
     */
    private Node pickBestNodeId(Set<Node> nodes) {
        Logger.d("pickBestNodeId(): " + nodes);

        Node bestNodeId = null;
        // Pick one arbitrarily
        for (Node node : nodes) {
            // Each iteration overwrites the previous one, so the result depends on the set's
            // iteration order.
            bestNodeId = node;
        }
        return bestNodeId;
    }

    /**
     * The Handler is created while the activity is being constructed, so onReceiveResult runs on
     * that thread and can show overlays there.
     */
    private final ResultReceiver mResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == RemoteIntent.RESULT_OK) {
                // With no type set, the overlay uses its default animation, used here for success.
                new ConfirmationOverlay().showOn(CompagnionCheckActivity.this);
            } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                new ConfirmationOverlay()
                        .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                        .showOn(CompagnionCheckActivity.this);
            } else {
                // Any result code other than OK or FAILED is treated as impossible and throws.
                throw new IllegalStateException("Unexpected result " + resultCode);
            }
        }
    };
}
