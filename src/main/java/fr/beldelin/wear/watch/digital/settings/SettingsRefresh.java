/*
 * Settings screen with two spinners, one for heart-rate refresh and one for weather refresh.
 * onCreate fills each from its own string array with the single-line spinner_item layout.
 * onFetched passes the DataMap to SettingsUtil.setUpSpinner, with HEART_REFRESH defaulting to 2
 * and WEATHER_REFRESH defaulting to 1.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsRefresh extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_refresh);

        // Spinner creation adapted for single line display
        String[] entries = this.getResources().getStringArray(R.array.heartRefresh_arrays);
        // entries, adapter and sp are reused for the second spinner, but each spinner gets its
        // own new adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, entries);
        Spinner sp = (Spinner) findViewById(R.id.mySwitchRefreshHeart);
        sp.setAdapter(adapter);

        entries = this.getResources().getStringArray(R.array.weatherRefresh_arrays);
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, entries);
        sp = (Spinner) findViewById(R.id.mySwitchRefreshWeather);
        sp.setAdapter(adapter);

    }

    @Override
    protected void onFetched(DataMap config) {
        // Each call pairs a key with the spinner whose array onCreate set. Swapping the view ids
        // would put one setting under the other setting's list.
        SettingsUtil.setUpSpinner(this, true, "HEART_REFRESH", config, 2, R.id.mySwitchRefreshHeart);
        SettingsUtil.setUpSpinner(this, true, "WEATHER_REFRESH", config, 1, R.id.mySwitchRefreshWeather);
    }

}
