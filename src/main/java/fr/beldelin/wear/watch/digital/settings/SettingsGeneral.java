/*
 * Settings screen with one spinner and three switches. onCreate gives the spinner the
 * screenOn_arrays strings in the single-line spinner_item layout. onFetched passes the fetched
 * DataMap to SettingsUtil: SCREEN_ON_DURATION goes to the spinner, and TWELVE_MODE, ROUND_DATE and
 * VIBRATE go to the switches.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsGeneral extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_general);

        // Spinner creation adapted for single line display
        final String[] screenOnIds = this.getResources().getStringArray(R.array.screenOn_arrays);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, screenOnIds);
        final Spinner spinner = (Spinner) findViewById(R.id.mySwitchScreenOn);
        spinner.setAdapter(adapter);

    }


    @Override
    protected void onFetched(DataMap config) {
        SettingsUtil.setUpSpinner(this, true, "SCREEN_ON_DURATION", config, 0, R.id.mySwitchScreenOn);
        // The switch defaults are passed as the int 0, the same type as the spinner default, not
        // as booleans.
        SettingsUtil.setUpSwitchPicker(this, true, "TWELVE_MODE", config, 0, R.id.mySwitchTwelve);
        SettingsUtil.setUpSwitchPicker(this, true, "ROUND_DATE",  config, 0, R.id.mySwitchDate);
        SettingsUtil.setUpSwitchPicker(this, true, "VIBRATE",     config, 0, R.id.mySwitchVibrate);
    }
}
