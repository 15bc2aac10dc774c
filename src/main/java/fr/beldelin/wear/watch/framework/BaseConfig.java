/*
 * Shared constants for the watch-face framework: data endpoint paths, setting keys, purchase SKUs,
 * widget type codes, shortcut codes and weather refresh intervals. Widget type codes are not in
 * display order, so WIDGET_WRAPPER pairs each type code with a position from 0 to 12. Three static
 * helpers translate between the two: getWrappedWidget turns a position into a type, getWidgetIndex
 * turns a type into a position, and getWidgetsCount gives the number of positions.
 */
package fr.beldelin.wear.watch.framework;

import android.util.SparseIntArray;

public class BaseConfig {

    // Constants
    public static final String PLAY_STORE_APP_URI="market://details?id=fr.beldelin.wear.watch.";
    // Paths
    public static final String PATH_ENDPOINT_PHONE_BATTERY = "/phonebattery";
    public static final String PATH_ENDPOINT_PHONE_STEPS = "/phonestepscount";
    public static final String PATH_ENDPOINT_PHONE_DISTANCE = "/phonedistance";
    public static final String PATH_ENDPOINT_PHONE_CALORIES = "/phonecalories";
    public static final String PATH_ENDPOINT_PHONE_WEATHER = "/phoneweather";
    public static final String PATH_ENDPOINT_PHONE_GMAIL = "/phonegmail";
    public static final String PATH_ENDPOINT_PERMISSION = "/permission";
    public static final String PATH_ENDPOINT_PHONE_END_UPDATE = "/watchfaceend";
    public static final String PATH_ENDPOINT_PHONE_GO_PREMIUM = "/watchfacepremium";
    public static final String BASE_PATH_WITH_FEATURE = "/watch_face_config/thema";
    public static final String PATH_ENDPOINT_WATCH_BATTERY = "/watchbattery";
    // Keys
    public static final String KEY_AMBIENT_KEEP = "AMBIENT_KEEP";
   	public static final String KEY_DIGITALAMB = "DIGITALAMB";
   	public static final String KEY_BATTERYAMB = "BATTERYAMB";
   	public static final String KEY_DATEAMB = "DATEAMB";
   	public static final String KEY_NEEDLESAMB = "NEEDLESAMB";
   	public static final String KEY_AMBIENT_FULL = "AMBIENT_FULL";
   	/**
   	 * AbstractWatchFacePainter.updateUiForKey matches this key and passes its int value to the
   	 * painter as the ambient color.
   	 */
   	public static final String KEY_AMBIENT_LUMINOSITY = "AMBIENT_LUMINOSITY";
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_TWELVE_MODE = "TWELVE_MODE";
	public static final String KEY_VIBRATE = "VIBRATE";
	public static final String KEY_WEATHER_REFRESH = "WEATHER_REFRESH";
	public static final String KEY_VIBRATE_FROM = "VIBRATE_FROM";
	public static final String KEY_VIBRATE_TO = "VIBRATE_TO";
	public static final String KEY_AMBIENT_DECO = "AMBIENT_DECO";
	public static final String KEY_AMBIENT_HIDDEN_CARD = "AMBIENT_HIDDEN_CARD";
    public static final String KEY_HEART_REFRESH = "HEART_REFRESH";
	public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
	public static final String KEY_BATT_WATCH = "BATT_WATCH";
	public static final String KEY_BATT_MOBILE = "BATT_MOBILE";
	public static final String KEY_BRAND_NAME = "BRAND_NAME";
	public static final String KEY_DRIVER_NAME = "DRIVER_NAME";
	public static final String KEY_WIDGET_HIDE_BATTERY_W = "WIDGET_HIDE_BATTERY_W";
	public static final String KEY_WIDGET_HIDE_BATTERY_M = "WIDGET_HIDE_BATTERY_M";
	public static final String KEY_TIMEZONE = "TIMEZONE";
	public static final String KEY_SHORTCUT_HIDE = "SHORTCUT_HIDE";
	public static final String KEY_TOUCH_AREAS = "TOUCH_AREAS";
	public static final String KEY_WIDGET_COMPLICATION_HIDE = "WIDGET_COMPLICATION_HIDE";
	public static final String KEY_FORCED_US_DATE = "FORCED_US_DATE";
    public static final String KEY_EUROPEAN_DATE = "EUROPEAN_DATE";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
	public static final String KEY_CHECK_WATCH_SDK = "CHECK_WATCH_SDK";
	public static final String KEY_NEEDLES = "NEEDLES";
	public static final String KEY_SMOOTH_ANIM = "SMOOTH_ANIM";
	public static final String KEY_VIBRATE_BLUETOOTH = "VIBRATE_BLUETOOTH";
	public static final String KEY_INTERACTIV_MODE = "INTERACTIV_MODE";
	public static final String KEY_BIG_CARD = "BIG_CARD";
	public static final String KEY_SMALL_DATE = "SMALL_DATE";
	public static final String KEY_LEFTY = "LEFTY";
	public static final String KEY_SCREEN_ON_DURATION = "SCREEN_ON_DURATION";
	public static final String KEY_LOCKER = "LOCKER";
	public static final String KEY_SECOND_DOTS= "SECOND_DOTS";

	// SKUs
    public static final String SKU_CANDY="sku_candy",SKU_BEER="sku_beer",
    		SKU_WINE="sku_wine",SKU_CHEESE="sku_cheese";
    public static final String SKU_WCANDY="sku_wcandy",SKU_WCHEESE="sku_wcheese",
    		SKU_WBEER="sku_wbeer",SKU_WWINE="sku_wwine";

    // Indexes
    public static final int WIDGET_TYPE_WATCH = 18;
	/**
	 * Type codes are identifiers, not positions. Values 3, 5 and 14 to 17 are unused here and
	 * watch has 18, so list order comes from WIDGET_WRAPPER instead.
	 */
	public static final int WIDGET_TYPE_HEART = 6;
	public static final int WIDGET_TYPE_GMAIL = 4;
	public static final int WIDGET_TYPE_DISTANCE = 10;
	public static final int WIDGET_TYPE_CALORIES = 9;
	public static final int WIDGET_TYPE_NONE = 7;
	public static final int WIDGET_TYPE_COMPLICATION = 8;
	public static final int WIDGET_TYPE_RUNNER = 2;
	public static final int WIDGET_TYPE_MOBILE = 1;
	public static final int WIDGET_TYPE_WEATHER = 0;
	public static final int WIDGET_TYPE_WEEK_OF_YEAR = 11;
	public static final int WIDGET_TYPE_COFFEE = 12;
	public static final int WIDGET_TYPE_WATER = 13;
    // Workaround to use IndexOfValue and so filling the dialog item view remaining widgets in the right order
    private static final SparseIntArray WIDGET_WRAPPER = new SparseIntArray();
    static {
				// SparseIntArray keeps its keys sorted whatever the put order, so index 0 holds
				// WEATHER (key 0) and index 12 holds WATCH (key 18). Each value is a distinct
				// position from 0 to 12. A duplicate would make indexOfValue return only the first
				// matching index and hide a type from getWrappedWidget.
				WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_NONE,0);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_COMPLICATION,1);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_WEATHER,2);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_MOBILE,3);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_WATCH,4);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_RUNNER,5);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_CALORIES,6);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_DISTANCE,7);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_GMAIL,8);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_HEART,9);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_WEEK_OF_YEAR,10);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_COFFEE,11);
        WIDGET_WRAPPER.put(BaseConfig.WIDGET_TYPE_WATER,12);
	}

	/**
	 * Shortcut codes run without gaps from 0 to 11, with NONE last.
	 */
	public static final int SHORTCUT_FLASHLIGHT=0;
	public static final int SHORTCUT_SETTINGS=1;
	public static final int SHORTCUT_TRANSLATE=2;
	public static final int SHORTCUT_DESKCLOCK=3;
	public static final int SHORTCUT_TIMER=4;
	public static final int SHORTCUT_MAPS=5;
	public static final int SHORTCUT_AGENDA=6;
	public static final int SHORTCUT_GPLAY=7;
	public static final int SHORTCUT_STOPWATCH=8;
	public static final int SHORTCUT_FINDMYPHONE=9;
	public static final int SHORTCUT_CUSTOM=10;
    public static final int SHORTCUT_NONE=11;

	// Minutes between two weather requests, by WEATHER_REFRESH value.
	public static final int[] WEATHER_REFRESH_MINUTES = {15, 30, 60, 180};
    
	/**
	 * indexOfValue scans for the position and returns its storage index, which keyAt turns into
	 * the type code. For example, position 2 is stored under key 0 at index 0, giving
	 * WIDGET_TYPE_WEATHER, and position 4 sits at index 12 under key 18, giving WIDGET_TYPE_WATCH.
	 * A position outside 0 to 12 yields -1 and falls back to WIDGET_TYPE_NONE.
	 */
	public static int getWrappedWidget(int index) {
		int result = WIDGET_WRAPPER.indexOfValue(index);
		if (result==-1) {
			return WIDGET_TYPE_NONE;
		}
		return WIDGET_WRAPPER.keyAt(result);
	}
	/**
	 * SparseIntArray.get returns 0 for a missing key, so an unknown type maps to position 0, the
	 * same as WIDGET_TYPE_NONE, without any error. For example, WIDGET_TYPE_GMAIL (4) gives
	 * position 8.
	 */
	public static int getWidgetIndex(int wrapped) {
		return WIDGET_WRAPPER.get(wrapped);
	}
	/**
	 * Always 13, the number of put calls in the static block, so positions run from 0 to this
	 * count minus one.
	 */
	public static int getWidgetsCount() {
		return WIDGET_WRAPPER.size();
	}


}
