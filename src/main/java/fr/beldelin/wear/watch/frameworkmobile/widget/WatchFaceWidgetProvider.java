package fr.beldelin.wear.watch.frameworkmobile.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.R;
import fr.beldelin.wear.watch.frameworkmobile.service.WeatherUpdate;

import java.util.Map;

/**
 * The phone's home-screen widget: the face drawn by its painter in widget mode, with the widget's
 * own settings (written by the companion settings opened for this widget, mForWatch false).
 * Redrawn every minute, the weather fetched at its WEATHER_REFRESH interval; a tap opens those
 * settings.
 */
public class WatchFaceWidgetProvider extends AppWidgetProvider {

    private static final String PREFS = "watchface_widget";
    private static final int SIZE = 400;
    // When the widget last asked for the weather.
    private static final String KEY_WEATHER_ASKED = "WIDGET_WEATHER_ASKED";

    public static DataMap readConfig(Context context) {
        DataMap config = new DataMap();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            config.putInt(entry.getKey(), (Integer) entry.getValue());
        }
        return config;
    }

    public static void writeConfig(Context context, DataMap keys) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String key : keys.keySet()) {
            editor.putInt(key, keys.getInt(key));
        }
        editor.apply();
    }

    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        new WatchFaceWidgetProvider().onUpdate(context, manager,
                manager.getAppWidgetIds(new ComponentName(context, WatchFaceWidgetProvider.class)));
    }

    public static Bitmap render(Context context) {
        AbstractWatchFaceView view = AbstractWatchFaceView.newInstance(context, true);
        view.applyConfig(readConfig(context));
        return view.drawBitmap(SIZE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        if (appWidgetIds.length == 0) {
            return;
        }
        Bitmap face = render(context);
        for (int id : appWidgetIds) {
            Intent settings = new Intent(context, AbstractMobileApplication.getInstance().getConfigClass())
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_face);
            views.setImageViewBitmap(R.id.widget_face, face);
            views.setOnClickPendingIntent(R.id.widget_face, PendingIntent.getActivity(context, id, settings,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.updateAppWidget(id, views);
        }
        // The widget's own WEATHER_REFRESH: the weather is fetched again once its interval is over.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(KEY_WEATHER_ASKED, 0) >= BaseConfig.WEATHER_REFRESH_MINUTES[readConfig(context).getInt(BaseConfig.KEY_WEATHER_REFRESH, 1)] * 60000L) {
            prefs.edit().putLong(KEY_WEATHER_ASKED, now).apply();
            WeatherUpdate.updateNow(context);
        }
        // The time shown moves on: draw again at the next minute.
        Intent tick = new Intent(context, WatchFaceWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, now - now % 60000 + 60000,
                PendingIntent.getBroadcast(context, 0, tick, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
