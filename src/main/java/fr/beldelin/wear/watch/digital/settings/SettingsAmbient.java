/*
 * Settings screen with one spinner. onCreate fills it with the ambientFull_arrays strings using
 * the single-line spinner_item layout. onFetched hands the fetched DataMap to
 * SettingsUtil.setUpSpinner with the key AMBIENT_FULL, default 0 and the spinner's id.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsAmbient extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_ambient);

        // Spinner creation adapted for single line display
        final String[] entries = this.getResources().getStringArray(R.array.ambientFull_arrays);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, entries);
        // This lookup has to follow setContentView, because before the layout is inflated
        // findViewById finds no spinner.
        final Spinner spinner = (Spinner) findViewById(R.id.mySwitchAmbient);
        spinner.setAdapter(adapter);

    }


    @Override
    protected void onFetched(DataMap config) {
        SettingsUtil.setUpSpinner(this, true, "AMBIENT_FULL", config, 0, R.id.mySwitchAmbient);
    }


}
