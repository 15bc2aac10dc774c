/*
 * Shows an information screen, reusing the companion-check layout, with a button that opens this
 * app's store listing on the watch itself. Nothing is queried or sent to the phone. The text and
 * button label are fixed in onCreate, and a click starts a local VIEW intent.
 */
package fr.beldelin.wear.watch.digital;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CompagnionRateActivity extends WearableActivity  {

    /**
     * The same details URI as the companion check, but opened locally instead of on the phone.
     */
    private static final String PLAY_STORE_APP_URI = "market://details?id=fr.beldelin.wear.watch.digital";

    private TextView mInformationTextView;
    private Button mRemoteOpenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compagnion_check);

        // Enables Always-on
        setAmbientEnabled();

        // The message is built by joining two string resources with no separator.
        String strInfos = getResources().getString(R.string.config_wf_more) + getResources().getString(R.string.config_rate_desc);
        Logger.d(strInfos);
        mInformationTextView = (TextView) findViewById(R.id.information_text_view);
        mInformationTextView.setText(strInfos);

        mRemoteOpenButton = (Button) findViewById(R.id.remote_open_button);
        // Made visible explicitly rather than relying on the shared layout's default.
        mRemoteOpenButton.setVisibility(View.VISIBLE);
        mRemoteOpenButton.setText(getResources().getString(R.string.config_wf_rate));
        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing on the watch handles market: URIs, the click is only logged.
                try {
                    // The market URI needs an installed store on the watch to resolve.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_URI));
                    startActivity(i);
                }
                catch (ActivityNotFoundException e) {
                    Logger.d("Activity play store not found??");
                }
            }
        });
    }

}
