/*
 * Settings screen for one widget slot, whose config keys, default option and complication id
 * arrive as intent extras. When the phone has the Play Store, the fetched config drives a spinner
 * of widget_arrays options, and its position is stored under DATA_KEY. Without the Play Store,
 * option 16 is written directly and the spinner is replaced by the complication controls. Option
 * 16 is the only one that shows the provider chooser button and the hide switch, whose state goes
 * under DATA_KEY_HIDE. A successful provider pick closes the screen.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.wearable.DataMap;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.digital.CompagnionCheckActivity;
import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.digital.WatchFaceService;
import fr.beldelin.wear.watch.digital.WatchFaceUtil;

public class SettingsWidgets extends SettingsAbstract {

    /**
     * Tags the provider chooser launch so onActivityResult can tell its result apart.
     */
    private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1;

    private String mDataKey = "";
    private String mDataKeyHide = "";
    private int mDataId = 0;
    /**
     * Overwritten in onCreate from DATA_DEFAULT, which also falls back to 7 when the extra is
     * absent.
     */
    private int mDataDefault = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_widgets);

        // getStringExtra returns null for a missing extra, replacing the empty-string initial
        // values, and these keys are the ones every config write on this screen uses.
        mDataKey = getIntent().getStringExtra("DATA_KEY");
        mDataKeyHide = getIntent().getStringExtra("DATA_KEY_HIDE");
        mDataDefault = getIntent().getIntExtra("DATA_DEFAULT", 7);
        // mDataId is both the complication id given to the chooser and the index into
        // COMPLICATION_SUPPORTED_TYPES, so it must lie within that array's bounds.
        mDataId = getIntent().getIntExtra("DATA_ID", 0);

        Button button = (Button) findViewById(R.id.remote_open_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsWidgets.this, CompagnionCheckActivity.class);
                startActivity(intent);
            }
        });

        // open the complication provider chooser
        Button button2 = (Button) findViewById(R.id.complication_button);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(
                        ComplicationHelperActivity.createProviderChooserHelperIntent(
                                getApplicationContext(),
                                new ComponentName(getApplicationContext(), WatchFaceService.class),
                                mDataId,
                                WatchFaceService.COMPLICATION_SUPPORTED_TYPES[mDataId]),
                        PROVIDER_CHOOSER_REQUEST_CODE);
            }
        });
        // Both complication controls start hidden; only onSpinnerSelection with position 16 or the
        // no-Play-Store branch of onFetched shows them.
        button2.setVisibility(View.GONE);

        Switch switchHide = (Switch) findViewById(R.id.mySwitchHideComplication);
        switchHide.setVisibility(View.GONE);


        String[] entries = getResources().getStringArray(R.array.widget_arrays);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, entries);

        // setUpSpinner stores positions in this list, so option 16 is the seventeenth entry of
        // widget_arrays.
        Spinner sp = (Spinner) findViewById(R.id.mySwitchWidgetLeft);
        sp.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handle the selection
        if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {

            // Retrieves information for the selected Provider
            ComplicationProviderInfo complicationProviderInfo =
                    data.getParcelableExtra(
                            "android.support.wearable.complications.EXTRA_PROVIDER_INFO");

            Logger.d("Selected Provider: " + complicationProviderInfo);

            // close current settings activity
            finish();
        }
    }

    @Override
    protected void onFetched(DataMap config) {
        // When the phone has no Play Store, the spinner is never set up, so onSpinnerSelection does not
        // run. The visibility it would set for position 16 is applied by hand below.
        boolean isIphone = PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext()) == PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE;
        if (isIphone) {
            // force option 16 and show the complication controls
            DataMap cfg = new DataMap();
            cfg.putInt(mDataKey, 16);

            WatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, cfg);

            View v = findViewById(R.id.layoutwidget);
            v.setVisibility(View.GONE);
            v = findViewById(R.id.mySwitchWidgetsDesc);
            v.setVisibility(View.GONE);
            v = findViewById(R.id.mySwitchWidgetsDesc2);
            v.setVisibility(View.GONE);
            v = findViewById(R.id.remote_open_button);
            v.setVisibility(View.GONE);

            v = findViewById(R.id.complication_button);
            v.setVisibility(View.VISIBLE);
            v = findViewById(R.id.mySwitchHideComplication);
            v.setVisibility(View.VISIBLE);
        } else {
            // android
            SettingsUtil.setUpSpinner(this, true, mDataKey, config, mDataDefault, R.id.mySwitchWidgetLeft);
        }

        // Runs in both branches, so the hide switch is bound to DATA_KEY_HIDE, unchecked by
        // default, even while it is hidden.
        SettingsUtil.setUpSwitchPicker(this, true, mDataKeyHide, config, 0, R.id.mySwitchHideComplication);
    }

    @Override
    public void onSpinnerSelection(int position) {

        Button button = (Button) findViewById(R.id.complication_button);
        Switch switchHide = (Switch) findViewById(R.id.mySwitchHideComplication);
        if (position == 16) {
            button.setVisibility(View.VISIBLE);
            switchHide.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
            switchHide.setVisibility(View.GONE);
        }
    }
}
