package fr.beldelin.wear.watch.framework.bridge;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;

import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.R;

/**
 * The bridge each widget type shows, on the watch and on the phone alike.
 */
public class BridgeFactory {

    /**
     * Battery for the watch and phone batteries, weather with its condition icons, distance, week
     * of year, plain data for the rest; each with its type's icon from widget_drawable_arrays.
     */
    public static BridgeData<?, ?> newBridge(Resources res, int type) {
        BridgeData<?, ?> bridge;
        switch (type) {
            case BaseConfig.WIDGET_TYPE_WATCH:
            case BaseConfig.WIDGET_TYPE_MOBILE:
                bridge = new BridgeBattery(0);
                break;
            case BaseConfig.WIDGET_TYPE_WEATHER:
                BridgeWeather weather = new BridgeWeather(0f);
                weather.setBitmapArray(res.obtainTypedArray(R.array.weather_drawable_arrays));
                bridge = weather;
                break;
            case BaseConfig.WIDGET_TYPE_DISTANCE:
                bridge = new BridgeDistance(0, "");
                break;
            case BaseConfig.WIDGET_TYPE_WEEK_OF_YEAR:
                bridge = new BridgeWeekOfYear(0, "");
                break;
            default:
                bridge = new BridgeData<>(0, "");
        }
        TypedArray icons = res.obtainTypedArray(R.array.widget_drawable_arrays);
        bridge.setBitmapInfo((BitmapDrawable) icons.getDrawable(BaseConfig.getWidgetIndex(type)));
        icons.recycle();
        return bridge;
    }
}
