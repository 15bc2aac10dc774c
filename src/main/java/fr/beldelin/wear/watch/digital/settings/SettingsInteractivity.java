/*
 * Settings screen with one spinner. onCreate fills it with the interactivity_arrays strings in the
 * single-line spinner_item layout. onFetched passes the fetched DataMap to
 * SettingsUtil.setUpSpinner with the key INTERACTIV_MODE, default 0 and the spinner's id.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsInteractivity extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_interactivity);

        // Spinner creation adapted for single line display
        final String[] entries = this.getResources().getStringArray(R.array.interactivity_arrays);
        // Uses the spinner_item layout so each entry stays on one line.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, entries);
        final Spinner spinner = (Spinner) findViewById(R.id.mySwitchInteractive);
        spinner.setAdapter(adapter);

    }

    @Override
    protected void onFetched(DataMap config) {
        SettingsUtil.setUpSpinner(this, true, "INTERACTIV_MODE", config, 0, R.id.mySwitchInteractive);
    }
}
