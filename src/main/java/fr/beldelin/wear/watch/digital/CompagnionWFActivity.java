/*
 * Shows an information screen, reusing the companion-check layout, with a button that opens a
 * store search on the watch. A click starts a local VIEW intent; if no activity can handle it, the
 * click is only logged. The text and label are fixed once in onCreate.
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

public class CompagnionWFActivity extends WearableActivity  {

    /**
     * A search URI, so the store shows a result list rather than a single app page.
     */
    private static final String PLAY_STORE_APP_URI = "market://search?q=themaapps";

    private TextView mInformationTextView;
    private Button mRemoteOpenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compagnion_check);

        // Enables Always-on
        setAmbientEnabled();

        // Two string resources are joined with no separator between them.
        String strInfos = getResources().getString(R.string.config_wf_more) + getResources().getString(R.string.config_wf_desc);
        Logger.d(strInfos);
        mInformationTextView = (TextView) findViewById(R.id.information_text_view);
        mInformationTextView.setText(strInfos);

        mRemoteOpenButton = (Button) findViewById(R.id.remote_open_button);
        // Forced visible rather than relying on the shared layout's default.
        mRemoteOpenButton.setVisibility(View.VISIBLE);
        mRemoteOpenButton.setText(getResources().getString(R.string.config_wf_discover));
        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_URI));
                    startActivity(i);
                }
                catch (ActivityNotFoundException e) {
                    // Failure is only logged, so the user sees no change on screen.
                    Logger.d("Activity play store not found??");
                }
            }
        });
    }

}
