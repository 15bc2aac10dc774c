/*
 * Shows a full-screen MapView and records the place the user taps as the weather position. Each
 * lifecycle call is forwarded to the MapView, the map arrives asynchronously in onMapReady, which
 * marks any stored position and starts listening for taps. Each tap replaces the stored
 * coordinates and the marker, then asks WeatherUpdate for fresh weather.
 */
package fr.beldelin.wear.watch.frameworkmobile.activity.maps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.beldelin.wear.watch.frameworkmobile.service.WeatherUpdate;

/**
 * The weather position picked on a map: a tap stores it (KEY_LATITUDE, KEY_LONGITUDE in the phone's
 * preferences), marks it, and updates the weather. It is used while WEATHER_POSITION_MANUAL is on.
 */
public class MapsActivity extends Activity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    public static final String KEY_LATITUDE = "WEATHER_LATITUDE";
    public static final String KEY_LONGITUDE = "WEATHER_LONGITUDE";

    private MapView mMapView;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = new MapView(this);
        setContentView(mMapView);
        // The MapView needs its own onCreate with the saved state before the map can be requested.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the latitude is tested; the marker then reads the stored pair, with 0 for a missing
        // longitude.
        if (prefs.contains(KEY_LATITUDE)) {
            mMap.addMarker(new MarkerOptions().position(new LatLng(prefs.getFloat(KEY_LATITUDE, 0), prefs.getFloat(KEY_LONGITUDE, 0))));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Coordinates are narrowed to float because they are stored with putFloat.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putFloat(KEY_LATITUDE, (float) latLng.latitude)
                .putFloat(KEY_LONGITUDE, (float) latLng.longitude).apply();
        // Clearing removes the earlier marker, so only the latest position is shown.
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(latLng));
        WeatherUpdate.updateNow(this);
    }
}
