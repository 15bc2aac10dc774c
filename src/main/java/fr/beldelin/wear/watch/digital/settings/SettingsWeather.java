/*
 * Settings screen for the weather unit: onCreate fills the spinner with the weatherUnit_arrays
 * entries, and onFetched binds it to the WEATHER_UNIT config key. The stored value is therefore a
 * position in that array, and it defaults to 0, the first entry.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsWeather extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_weather);

        String[] entries = getResources().getStringArray(R.array.weatherUnit_arrays);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, entries);

        Spinner sp = (Spinner) findViewById(R.id.mySwitchWeatherUnit);
        sp.setAdapter(adapter);
    }

    @Override
    protected void onFetched(DataMap config) {
        SettingsUtil.setUpSpinner(this, true, "WEATHER_UNIT", config, 0, R.id.mySwitchWeatherUnit);
    }

}
