package fr.beldelin.wear.watch.frameworkmobile.service;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import androidx.preference.PreferenceManager;

import fr.beldelin.wear.watch.digital.weather.owm.OwmWeather;
import fr.beldelin.wear.watch.digital.weather.owm.OwmWeatherData;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeWeather;
import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.activity.maps.MapsActivity;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;

/**
 * Fetches the weather of the chosen position from OpenWeatherMap and sends it to the watch (the
 * answer on PathGiver's weather path) and to the phone's home-screen widget. The position is the
 * one picked in MapsActivity while WEATHER_POSITION_MANUAL is on, else the device's last known
 * location, which needs ACCESS_FINE_LOCATION ("noperm" without it).
 */
public class WeatherUpdate {
    private static final String TAG = "WeatherUpdate";

    // The last weather, kept for the phone's own face.
    public static final String KEY_TEMPERATURE = "WEATHER_TEMPERATURE";
    public static final String KEY_CONDITION = "WEATHER_CONDITION";

    public static void updateNow(Context context) {
        final Context app = context.getApplicationContext();
        final String path = new PathGiver(AbstractMobileApplication.getInstance().getFeaturePath()).PATH_PHONE_WEATHER;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        Location location;
        if (prefs.getInt("WEATHER_POSITION_MANUAL", 0) == 1 && prefs.contains(MapsActivity.KEY_LATITUDE)) {
            location = new Location("manual");
            location.setLatitude(prefs.getFloat(MapsActivity.KEY_LATITUDE, 0));
            location.setLongitude(prefs.getFloat(MapsActivity.KEY_LONGITUDE, 0));
        } else if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DataLayerListenerService.answer(app, path, BridgeWeather.NO_PERM_VALUE, DataLayerListenerService.NO_PERM);
            return;
        } else {
            location = getLastKnownLocation(app);
        }
        if (location == null) {
            Logger.d(TAG, "updateNow: no position yet");
            return;
        }

        final String lat = String.valueOf(location.getLatitude());
        final String lon = String.valueOf(location.getLongitude());
        final String token = AbstractMobileApplication.getInstance().getOwmId();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final OwmWeatherData weather = OwmWeather.getWeatherDataForLocation(lat, lon, token);
            if (weather != null) {
                main.post(() -> {
                    Logger.d(TAG, "updateNow: " + weather.getCity() + " " + weather.getTemperature() + " " + weather.getConditionCode());
                    PreferenceManager.getDefaultSharedPreferences(app).edit()
                            .putFloat(KEY_TEMPERATURE, weather.getTemperature())
                            .putString(KEY_CONDITION, String.valueOf(weather.getConditionCode())).apply();
                    DataLayerListenerService.answer(app, path, weather.getTemperature(), String.valueOf(weather.getConditionCode()));
                    WatchFaceWidgetProvider.updateAll(app);
                });
            }
        }).start();
    }

    /** The last weather fetched, if any yet, set on the bridge of the phone's own face. */
    public static void applyLastWeather(Context context, BridgeWeather bridge) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.contains(KEY_CONDITION)) {
            bridge.set(prefs.getFloat(KEY_TEMPERATURE, 0));
            bridge.setData(prefs.getString(KEY_CONDITION, "800"));
            bridge.setSynched();
        }
    }

    /** The most recent of the providers' last known locations. */
    private static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
