/*
 * Runs a canvas watch face whose drawing is done by a painter that subclasses supply through
 * createPainter, while the engine owns the data shown and decides when to redraw. On creation the
 * engine fetches the config data item at the feature path, fills in defaults, writes the item back
 * and applies it key by key: first to its own settings, then to the painter, then to BridgeConfig.
 * Later changes to that item arrive through onDataChanged and take the same route. Widget values
 * come from phone answers on other paths, the battery broadcast, the heart-rate sensor and
 * complications, and each lands in a bridge that areas and painter read. One main-thread handler
 * carries the per-second redraw, the hourly chime and both refresh timers, and onDestroy clears it
 * along with each listener.
 */
package fr.beldelin.wear.watch.frameworkwear.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.view.WindowInsets;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.framework.AbstractApplication;
import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.bridge.BridgeData;
import fr.beldelin.wear.watch.framework.bridge.BridgeFactory;
import fr.beldelin.wear.watch.framework.bridge.BridgeDistance;
import fr.beldelin.wear.watch.framework.bridge.BridgeValue;
import fr.beldelin.wear.watch.framework.bridge.BridgeWeather;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveArea;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaLocker;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService;
import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaComplication;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaShortcutWear;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaWidgetWear;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Base of the watch face services. Its engine builds the face's painter, applies the config data
 * item to it at start and on each change, draws it every second while interactive and on each
 * time tick in ambient, and gives each widget type its bridge.
 */
public abstract class AbstractWatchFaceService extends CanvasWatchFaceService {
    /**
     * Key of the burn-in shift setting; onDraw moves the ambient face only when its value is 1.
     */
    private static final String KEY_BURNPROTECT = "BURNPROTECT";
    /**
     * Read together with WIDGET_COMPLICATION_HIDE whenever either key changes, so both flags reach
     * each complication area at once.
     */
    private static final String KEY_WIDGET_COMPLICATION_TINT = "WIDGET_COMPLICATION_TINT";

    // Complication types each widget slot accepts, indexed by complication id.
    public static final int[][] COMPLICATION_SUPPORTED_TYPES = {
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE},
            {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE}
    };

    // The framework's own settings and their defaults; each face adds its own keys.
    private static final String[] DEFAULT_KEYS = {BaseConfig.KEY_AMBIENT_FULL, BaseConfig.KEY_AMBIENT_LUMINOSITY,
            BaseConfig.KEY_AMBIENT_DECO, BaseConfig.KEY_AMBIENT_KEEP, KEY_BURNPROTECT, BaseConfig.KEY_TWELVE_MODE,
            BaseConfig.KEY_LEADING_ZERO, BaseConfig.KEY_SHORTCUT_HIDE, BaseConfig.KEY_LOCKER, BaseConfig.KEY_INTERACTIV_MODE,
            BaseConfig.KEY_TOUCH_AREAS, BaseConfig.KEY_WEATHER_REFRESH, BaseConfig.KEY_HEART_REFRESH,
            BaseConfig.KEY_WEATHER_UNIT, BaseConfig.KEY_DISTANCE_UNIT, BaseConfig.KEY_SCREEN_ON_DURATION,
            BaseConfig.KEY_VIBRATE, BaseConfig.KEY_VIBRATE_BLUETOOTH, BaseConfig.KEY_VIBRATE_FROM, BaseConfig.KEY_VIBRATE_TO,
            BaseConfig.KEY_LEFTY, BaseConfig.KEY_BIG_CARD, BaseConfig.KEY_TRANSLUCENT_CARD, BaseConfig.KEY_AMBIENT_HIDDEN_CARD,
            BaseConfig.KEY_WIDGET_COMPLICATION_HIDE, KEY_WIDGET_COMPLICATION_TINT};
    /**
     * Paired with DEFAULT_KEYS by index, so both arrays must keep the same length (26) and order;
     * a key without a value makes setDefaultValuesForMissingConfigKeys throw. Read across:
     * AMBIENT_LUMINOSITY defaults to white, AMBIENT_DECO to 1, INTERACTIV_MODE to 2 (double tap),
     * WEATHER_REFRESH to index 1 and HEART_REFRESH to index 2, which mHeartRefresh turns into 15
     * minutes; every other key starts at 0.
     */
    private static final int[] DEFAULT_VALUES = {0, Color.WHITE, 1, 0, 0, 0, 0, 0, 0, 2, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0};
    // Seconds the screen stays on after a wake, per SCREEN_ON_DURATION (0: as the system does).
    private static final int[] SCREEN_ON_SECONDS = {0, 10, 30, 60};

    /**
     * Sends a message on path to the connected phone: a widget's data request (PathGiver's paths,
     * answered by the phone's data item on the same path) or the permission request.
     */
    public static void sendToPhone(final Context context, final String path) {
        // Fire-and-forget: each node connected at that moment gets the message with an empty
        // payload, so the path alone carries the request; with no connected node, or a failed node
        // query, nothing is sent and the caller is not told.
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(nodes -> {
            for (Node node : nodes) {
                Wearable.getMessageClient(context).sendMessage(node.getId(), path, new byte[0]);
            }
        });
    }

    /**
     * Subclasses supply the painter and add their areas through the add methods below; the engine
     * routes each config key and each widget answer to the right bridge or setting.
     */
    public abstract class AbstractEngine extends CanvasWatchFaceService.Engine
            implements IInteractiveAreaUser, DataClient.OnDataChangedListener, CapabilityClient.OnCapabilityChangedListener {

        /**
         * Made once in onCreate and driven from every lifecycle callback; it gets the first try at
         * config keys the engine does not take itself.
         */
        protected AbstractWatchFacePainter mPainter;
        /**
         * Built from the feature path; the weather refresh sends on its weather path.
         */
        protected PathGiver mPathGiver;
        /**
         * Takes the config keys that neither the engine nor the painter takes, and holds the
         * ambient-full level, locker and shortcut-hide state the engine reads back.
         */
        protected BridgeConfig mConfig;
        /**
         * Set once in onCreate and not read by this class.
         */
        protected boolean mIsIphone;

        // The config data item as last applied, for the settings that act outside the painter.
        protected DataMap mCurrentConfig = new DataMap();
        // Areas that take taps, and the widgets among them whose data comes from their bridge.
        protected final ArrayList<InteractiveArea> mInteractiveAreas = new ArrayList<>();
        protected final ArrayList<InteractiveAreaWidget> mWidgetAreas = new ArrayList<>();
        protected InteractiveAreaLocker mLocker;

        private final SparseArray<BridgeData<?, ?>> mBridges = new SparseArray<>();
        /**
         * Handed to the painter in onCreate and set in onAmbientModeChanged, so both see the same
         * value.
         */
        private final BridgeValue<Boolean> mAmbientMode = new BridgeValue<>(false);
        /**
         * Also handed to the painter; it turns true once the first config has been applied, and
         * until then the wake-time data requests are skipped.
         */
        private final BridgeValue<Boolean> mDataReady = new BridgeValue<>(false);
        /**
         * Reused for every draw and time calculation; setToNow is called before each read, so no
         * stale time carries over.
         */
        private final Time mTime = new Time();
        /**
         * Path of this face's config data item; onDataChanged compares each item's path with it to
         * tell config from widget answers.
         */
        private String mFeaturePath;
        /**
         * Stays true until onApplyWindowInsets reports the screen shape.
         */
        private boolean mIsRound = true;
        /**
         * Screen properties from onPropertiesChanged; either one can lower the ambient-full level
         * in applyAmbientFull.
         */
        private boolean mLowBitAmbient = false;
        private boolean mBurnInProtection = false;
        /**
         * AMBIENT_FULL as configured (0, 1 or 2); the level in use, possibly lowered by
         * applyAmbientFull, is kept in mConfig.
         */
        private int mAmbientFull = 0;
        private boolean mAmbientKeep = false;
        /**
         * BURNPROTECT: when true, onDraw shifts the ambient face.
         */
        private boolean mBurnProtect = false;

        // Widget type last asked for, by index in mWidgetAreas.
        private final SparseIntArray mRequestedTypes = new SparseIntArray();
        /**
         * Double-tap state: the area of the last unpaired tap (null after a completed pair)
         * together with mTapTime, the time of the last tap.
         */
        private InteractiveArea mTappedArea;
        private long mTapTime;
        /**
         * Red stroke outlines drawn over each area when TOUCH_AREAS is 1; set up in onCreate.
         */
        private final Paint mTouchAreaPaint = new Paint();
        private SensorManager mSensorManager;
        /**
         * Made on first need in keepScreenOn and reused afterwards; each acquire carries its own
         * timeout.
         */
        private PowerManager.WakeLock mScreenOnLock;

        /**
         * One main-looper handler carries every timer of the engine, so onDestroy can cancel them
         * all with one call.
         */
        private final Handler mUpdateTimeHandler = new Handler(Looper.getMainLooper());
        // Redraws on each second while the face is visible and interactive.
        private final Runnable mUpdateTime = new Runnable() {
            @Override
            public void run() {
                invalidate();
                if (isVisible() && !isInAmbientMode()) {
                    // Delays to the next whole second rather than a flat 1000 ms, so drift does
                    // not add up: at 12345 ms the delay is 1000 - 345 = 655 ms, landing on 13000.
                    // The chain stops once the face is hidden or ambient, and updateTimer restarts
                    // it.
                    mUpdateTimeHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
                }
            }
        };

        private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing level reads as -1 and the broadcast is ignored; a missing scale counts
                // as 100, so level 57 gives 0.57.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                if (level >= 0) {
                    // Goes through the shared bridge cache, so the level reaches every area
                    // showing the watch battery.
                    BridgeBattery battery = (BridgeBattery) getBridgeFromWidgetType(BaseConfig.WIDGET_TYPE_WATCH);
                    battery.set(level / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
                    // Marked synched, as the other data sources do after setting a value.
                    battery.setSynched();
                    invalidate();
                }
            }
        };

        /**
         * Work done again on each interval of its setting, whose values give the minutes.
         */
        private abstract class Refresh implements Runnable {
            /**
             * Minutes per setting value; the value is used as an index, so it must lie within this
             * array.
             */
            private final int[] mMinutes;
            /**
             * -1 until the first setValue, so that first call always schedules the timer.
             */
            private int mValue = -1;

            Refresh(int... minutes) {
                mMinutes = minutes;
            }

            abstract void work();

            void setValue(int value) {
                if (value != mValue) {
                    mValue = value;
                    // Drops the pending run before posting, so a change of interval never leaves
                    // two chains; the first work then comes one full interval later, not at once.
                    // Heart value 2, for example, posts after 15 * 60000 = 900000 ms.
                    mUpdateTimeHandler.removeCallbacks(this);
                    mUpdateTimeHandler.postDelayed(this, mMinutes[value] * 60000L);
                }
            }

            @Override
            public void run() {
                work();
                // Reposts with the interval in force at this run, so a value changed through
                // setValue also governs the chain that follows.
                mUpdateTimeHandler.postDelayed(this, mMinutes[mValue] * 60000L);
            }
        }

        // WEATHER_REFRESH: the weather is asked for again.
        private final Refresh mWeatherRefresh = new Refresh(BaseConfig.WEATHER_REFRESH_MINUTES) {
            @Override
            void work() {
                // Skipped when no area shows weather, but the timer keeps running, so a weather
                // widget added later is served on the next interval.
                if (showsWidget(BaseConfig.WIDGET_TYPE_WEATHER)) {
                    sendToPhone(AbstractWatchFaceService.this, mPathGiver.PATH_PHONE_WEATHER);
                }
            }
        };

        // HEART_REFRESH: the heart rate is measured again.
        private final Refresh mHeartRefresh = new Refresh(1, 5, 15, 30) {
            @Override
            void work() {
                // Measured only while a heart widget is shown; the timer runs on regardless.
                if (showsWidget(BaseConfig.WIDGET_TYPE_HEART)) {
                    measureHeartRate();
                }
            }
        };

        // The first reading with a pulse is kept, and the sensor left until the next measure.
        private final SensorEventListener mHeartListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Readings of 0 are skipped with the sensor still on, so the first reading with a
                // pulse ends the measure; 72.6 is stored as 73.
                if (event.values[0] > 0) {
                    // Unregistered at once to keep the sensor off between measures;
                    // measureHeartRate registers it again.
                    mSensorManager.unregisterListener(this);
                    BridgeData<Integer, String> heart = getIntBridge(BaseConfig.WIDGET_TYPE_HEART);
                    heart.set(Math.round(event.values[0]));
                    heart.setSynched();
                    invalidate();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        /**
         * On each hour: the hourly vibration (VIBRATE) within the hours from VIBRATE_FROM to
         * VIBRATE_TO, both included, across midnight when VIBRATE_TO is the smaller (the same hour
         * for both is the whole day); at midnight the coffee and water counts start again.
         */
        private final Runnable mHourly = new Runnable() {
            @Override
            public void run() {
                mTime.setToNow();
                int from = mCurrentConfig.getInt(BaseConfig.KEY_VIBRATE_FROM, 0);
                // Worked example: from 22 and to 6 give hours = (6 - 22 + 24) % 24 = 8; at 23 h
                // the offset (23 - 22 + 24) % 24 = 1 is within 8 and it vibrates, at 7 h the
                // offset 9 is not. The + 24 keeps both values non-negative before the modulo.
                int hours = (mCurrentConfig.getInt(BaseConfig.KEY_VIBRATE_TO, 0) - from + 24) % 24;
                if (mCurrentConfig.getInt(BaseConfig.KEY_VIBRATE, 0) == 1
                        && (hours == 0 || (mTime.hour - from + 24) % 24 <= hours)) {
                    vibrate(200);
                }
                // Only the counts are reset to 0; their bridges were already marked synched when
                // made.
                if (mTime.hour == 0) {
                    getIntBridge(BaseConfig.WIDGET_TYPE_COFFEE).set(0);
                    getIntBridge(BaseConfig.WIDGET_TYPE_WATER).set(0);
                    invalidate();
                }
                // Rescheduled from the current time rather than a fixed delay, so a late run still
                // lands on the next full hour.
                scheduleHourly();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            final Context context = AbstractWatchFaceService.this;
            mFeaturePath = AbstractApplication.getInstance().getFeaturePath();
            // The phone has no Play Store when it is an iPhone.
            mIsIphone = PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context)
                    == PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE;
            mPathGiver = new PathGiver(mFeaturePath);
            // mConfig must exist before computeWatchFaceStyle below, which reads its shortcut-hide
            // state.
            mConfig = new BridgeConfig();
            // The painter gets both shared bridge values before anything can draw or the config
            // arrives.
            mPainter = createPainter();
            mPainter.setBridgeAmbientMode(mAmbientMode);
            mPainter.setBridgeDataReady(mDataReady);
            // Registers complication ids 0 and 1, one per row of COMPLICATION_SUPPORTED_TYPES.
            initializeComplications();
            // Applied with the still empty config, so the style stands on defaults (indicators top
            // right, short opaque cards) until the saved config is read.
            computeWatchFaceStyle();
            // The battery widget gets its level from this system broadcast rather than from the
            // phone.
            registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mTouchAreaPaint.setStyle(Paint.Style.STROKE);
            mTouchAreaPaint.setColor(Color.RED);
            // Starts the hourly chain, which then posts itself again from each run.
            scheduleHourly();

            // Both listeners stay registered until onDestroy removes them.
            Wearable.getDataClient(context).addListener(this);
            Wearable.getCapabilityClient(context).addListener(this, AbstractWearApplication.getInstance().getCompagnionCapability());
            WatchFaceUtil.fetchConfigDataMap(context, mFeaturePath, new WatchFaceUtil.FetchConfigDataMapCallback() {
                @Override
                public void onConfigDataMapFetched(DataMap startupConfig) {
                    // Missing keys get their defaults and are written back for the settings screens.
                    setDefaultValuesForMissingConfigKeys(startupConfig);
                    WatchFaceUtil.putConfigDataItem(context, mFeaturePath, startupConfig);
                    updateUiForConfigDataMap(startupConfig);
                    // Set only after the first config is applied; onVisibilityChanged checks it
                    // before asking the phone for data.
                    mDataReady.set(true);
                    invalidate();
                }
            });
        }

        /**
         * Called once from onCreate, before any config is applied; the result is used by later
         * callbacks without a null check.
         */
        protected abstract AbstractWatchFacePainter createPainter();

        /**
         * Overridable; the default makes one id per row of COMPLICATION_SUPPORTED_TYPES.
         */
        protected void initializeComplications() {
            int[] ids = new int[COMPLICATION_SUPPORTED_TYPES.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = i;
            }
            setActiveComplications(ids);
        }

        /**
         * Walks DEFAULT_KEYS by index and takes the value at the same index from DEFAULT_VALUES;
         * subclasses may override it to add their own keys through addIntKeyIfMissing.
         */
        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
            for (int i = 0; i < DEFAULT_KEYS.length; i++) {
                addIntKeyIfMissing(config, DEFAULT_KEYS[i], DEFAULT_VALUES[i]);
            }
        }

        /**
         * Stored values are never overwritten, so only keys absent from the saved item get
         * defaults.
         */
        protected void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }

        protected void addInteractiveArea(InteractiveArea area) {
            mInteractiveAreas.add(area);
        }

        /**
         * Widget areas go into both lists: mInteractiveAreas for taps and outlines, mWidgetAreas
         * for data requests and answers.
         */
        protected void addWidgetInteractiveArea(InteractiveAreaWidget area) {
            mWidgetAreas.add(area);
            addInteractiveArea(area);
        }

        /**
         * Shortcuts only take taps, so they join mInteractiveAreas alone.
         */
        protected void addShortcutInteractiveArea(InteractiveAreaShortcut area) {
            addInteractiveArea(area);
        }

        /**
         * Kept apart from mInteractiveAreas and tested first in onTapCommand, only while mConfig
         * reports it activated; a later call replaces the earlier locker.
         */
        protected void addLocker(InteractiveAreaLocker locker) {
            mLocker = locker;
        }

        /**
         * One bridge per widget type, made on first use with the type's icon, so that every area
         * showing a type shares its data.
         */
        @Override
        public BridgeData<?, ?> getBridgeFromWidgetType(int type) {
            BridgeData<?, ?> bridge = mBridges.get(type);
            if (bridge != null) {
                return bridge;
            }
            // A type not yet cached reads null from the SparseArray and leads here; the new bridge
            // is cached before returning, so later calls give the same object.
            bridge = BridgeFactory.newBridge(getResources(), type);
            if (type == BaseConfig.WIDGET_TYPE_COFFEE || type == BaseConfig.WIDGET_TYPE_WATER) {
                // The day's count, kept on the watch: a tap adds one.
                bridge.setSynched();
            }
            mBridges.put(type, bridge);
            return bridge;
        }

        @SuppressWarnings("unchecked")
        private BridgeData<Integer, String> getIntBridge(int type) {
            // The cast is unchecked, so callers must only pass types whose bridge holds an Integer
            // value with String data, as coffee, water, heart and the counts set in
            // updateWidgetData.
            return (BridgeData<Integer, String>) getBridgeFromWidgetType(type);
        }

        /**
         * True as soon as one area's current type matches; false with no widget areas.
         */
        private boolean showsWidget(int type) {
            for (InteractiveAreaWidget area : mWidgetAreas) {
                if (area.getType() == type) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The data of each widget whose type is new is asked for: from the phone on its data path,
         * or from the heart-rate sensor.
         */
        private void requestNewWidgetData() {
            for (int i = 0; i < mWidgetAreas.size(); i++) {
                InteractiveAreaWidget area = mWidgetAreas.get(i);
                // An index not yet recorded reads -1, so a slot is requested the first time it is
                // seen and again each time its type changes, never twice in a row for the same
                // type.
                if (mRequestedTypes.get(i, -1) != area.getType()) {
                    mRequestedTypes.put(i, area.getType());
                    // Passes true so the weather slot is asked for as well, unlike the wake-time
                    // requests.
                    requestPhoneData(area, true);
                    if (area.getType() == BaseConfig.WIDGET_TYPE_HEART) {
                        measureHeartRate();
                    }
                }
            }
        }

        private void requestPhoneData(InteractiveAreaWidget area, boolean weather) {
            String path = area.getDataPath(weather);
            // An empty path means the widget has nothing to ask the phone for, and nothing is
            // sent.
            if (!path.isEmpty()) {
                sendToPhone(AbstractWatchFaceService.this, path);
            }
        }

        /**
         * The phone's answer on a widget's data path (DataLayerListenerService.answer) goes to the
         * bridge of its type: a float value, and a String data (the weather's condition code, or
         * "noperm" with a value of -1, or -999 for the weather).
         */
        private void updateWidgetData(String path, DataMap answer) {
            for (InteractiveAreaWidget area : mWidgetAreas) {
                // Compared with the path that includes weather, so weather answers match too; the
                // first matching area handles the answer and the loop returns.
                if (path.equals(area.getDataPath(true))) {
                    float value = answer.getFloat(DataLayerListenerService.KEY_VALUE);
                    // A missing data string reads as empty.
                    String data = answer.getString(DataLayerListenerService.KEY_DATA, "");
                    BridgeData<?, ?> bridge = area.getBridgeData();
                    // The bridge class picks the setter: weather keeps value and code, battery
                    // only the float, and any other widget a rounded Integer with its String data
                    // in the type's shared bridge, so 3.6 becomes 4.
                    if (bridge instanceof BridgeWeather) {
                        ((BridgeWeather) bridge).set(value);
                        ((BridgeWeather) bridge).setData(data);
                    } else if (bridge instanceof BridgeBattery) {
                        ((BridgeBattery) bridge).set(value);
                    } else {
                        BridgeData<Integer, String> count = getIntBridge(area.getType());
                        count.set(Math.round(value));
                        count.setData(data);
                    }
                    bridge.setSynched();
                    invalidate();
                    return;
                }
            }
        }

        private void measureHeartRate() {
            // On a watch without a heart-rate sensor nothing is registered and the heart widget
            // keeps its last value.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            if (sensor != null) {
                mSensorManager.registerListener(mHeartListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        private void scheduleHourly() {
            mTime.setToNow();
            // Milliseconds to the next full hour: at 10:45:20 this is (3600 - 2700 - 20) * 1000 =
            // 880000 ms, landing on 11:00:00.
            mUpdateTimeHandler.postDelayed(mHourly, (3600 - mTime.minute * 60 - mTime.second) * 1000L);
        }

        @SuppressWarnings("deprecation")
        private void vibrate(long milliseconds) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(milliseconds);
        }

        /**
         * SCREEN_ON_DURATION keeps the screen on for its time after a wake.
         */
        @SuppressWarnings("deprecation")
        private void keepScreenOn() {
            // The setting is an index into SCREEN_ON_SECONDS and must lie in 0 to 3; 2 holds the
            // screen 30 s, and 0 leaves the lock untouched.
            int seconds = SCREEN_ON_SECONDS[mCurrentConfig.getInt(BaseConfig.KEY_SCREEN_ON_DURATION, 0)];
            if (seconds > 0) {
                if (mScreenOnLock == null) {
                    mScreenOnLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "digital:screenOn");
                }
                // Acquired again on each wake with the timeout in milliseconds, so 30 s gives
                // 30000.
                mScreenOnLock.acquire(seconds * 1000L);
            }
        }

        /**
         * The phone is lost when no node has the companion app any more: a vibration tells it
         * (VIBRATE_BLUETOOTH).
         */
        @Override
        public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
            // Only the loss of every node counts; a node coming back, or the setting off, does
            // nothing. The vibration lasts 1000 ms, five times the hourly 200 ms.
            if (capabilityInfo.getNodes().isEmpty() && mCurrentConfig.getInt(BaseConfig.KEY_VIBRATE_BLUETOOTH, 0) == 1) {
                vibrate(1000);
            }
        }

        /**
         * A tap (INTERACTIV_MODE 1), or in double-tap mode (2) the second tap on the same area
         * within the double-tap timeout, acts on the area under it: the locker (LOCKER) locks and
         * unlocks the others, which do nothing while it is locked; a shortcut starts its target; a
         * widget opens its details. INTERACTIV_MODE 0 takes no taps.
         */
        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            int mode = mCurrentConfig.getInt(BaseConfig.KEY_INTERACTIV_MODE, 0);
            // Touch and cancel events are dropped, so only completed taps count.
            if (tapType != TAP_TYPE_TAP || mode == 0) {
                return;
            }
            boolean lockerShown = mConfig.getLockerActivated();
            // The locker is tested before the other areas, so it wins where they overlap;
            // otherwise the first touched area in insertion order is taken.
            InteractiveArea tapped = lockerShown && mLocker.isTouched(x, y) ? mLocker : null;
            for (int i = 0; tapped == null && i < mInteractiveAreas.size(); i++) {
                tapped = mInteractiveAreas.get(i).isTouched(x, y) ? mInteractiveAreas.get(i) : null;
            }
            // Worked example with a 300 ms timeout: a tap on area A at 1000 ms is unpaired and
            // stored; a tap on A at 1200 ms is the second. mTappedArea then resets to null, so a
            // third tap starts a new pair instead of counting as another second tap.
            boolean second = tapped == mTappedArea && eventTime - mTapTime <= ViewConfiguration.getDoubleTapTimeout();
            mTappedArea = second ? null : tapped;
            mTapTime = eventTime;
            // In single-tap mode every tap on an area acts; in double-tap mode only the second one
            // does, the locker included.
            if (tapped == null || (mode == 2 && !second)) {
                return;
            }
            if (tapped == mLocker) {
                mLocker.toggle();
            } else if (lockerShown && mLocker.isLocked()) {
                // While locked, taps on every other area stop here and cause no redraw.
                return;
            } else if (tapped instanceof InteractiveAreaShortcutWear) {
                ((InteractiveAreaShortcutWear) tapped).onTap(mCurrentConfig);
            } else if (tapped instanceof InteractiveAreaWidgetWear) {
                ((InteractiveAreaWidgetWear) tapped).onTap(mCurrentConfig.getInt("BACKGROUND_COLOR", Color.WHITE),
                        mCurrentConfig.getInt("TEXT_COLOR", Color.BLACK));
            }
            // Redraws after the locker toggles or an area acts, so its new state shows at once.
            invalidate();
        }

        @Override
        public void computeWatchFaceStyle() {
            // The system's indicators go to the top corner of the wearing hand's side, or to the
            // top centre when the top shortcut of that side is shown there.
            boolean lefty = mCurrentConfig.getInt(BaseConfig.KEY_LEFTY, 0) == 1;
            // Reads the top shortcut of the wearing hand's side: left for LEFTY 1, right
            // otherwise.
            int topShortcut = mCurrentConfig.getInt(lefty ? "SHORTCUT_TLEFT" : "SHORTCUT_TRIGHT", BaseConfig.SHORTCUT_NONE);
            int gravity = Gravity.TOP | (lefty ? Gravity.LEFT : Gravity.RIGHT);
            if (!mConfig.getShortcutHide() && topShortcut != BaseConfig.SHORTCUT_NONE) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            // Each card setting maps its value 1 to the first style and every other value to the
            // second; taps are always accepted, since onTapCommand filters them by INTERACTIV_MODE
            // itself.
            setWatchFaceStyle(new WatchFaceStyle.Builder(AbstractWatchFaceService.this)
                    .setCardPeekMode(mCurrentConfig.getInt(BaseConfig.KEY_BIG_CARD, 0) == 1
                            ? WatchFaceStyle.PEEK_MODE_VARIABLE : WatchFaceStyle.PEEK_MODE_SHORT)
                    .setPeekOpacityMode(mCurrentConfig.getInt(BaseConfig.KEY_TRANSLUCENT_CARD, 0) == 1
                            ? WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT : WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                    .setAmbientPeekMode(mCurrentConfig.getInt(BaseConfig.KEY_AMBIENT_HIDDEN_CARD, 0) == 1
                            ? WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN : WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
                    .setStatusBarGravity(gravity)
                    .setHotwordIndicatorGravity(gravity)
                    .setAcceptsTapEvents(true)
                    .build());
        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent event : dataEvents) {
                DataItem item = event.getDataItem();
                // Only changed items are handled; deletions are ignored. The config item is told
                // apart by its exact path; every other changed item goes to the widgets, which
                // drop paths none of them asks for.
                if (event.getType() == DataEvent.TYPE_CHANGED && mFeaturePath.equals(item.getUri().getPath())) {
                    updateUiForConfigDataMap(DataMapItem.fromDataItem(item).getDataMap());
                } else if (event.getType() == DataEvent.TYPE_CHANGED) {
                    updateWidgetData(item.getUri().getPath(), DataMapItem.fromDataItem(item).getDataMap());
                }
            }
        }

        private void updateUiForConfigDataMap(DataMap config) {
            // Stored before the keys are applied, because several handlers read keys back from
            // mCurrentConfig rather than from their own value, such as the complication flags and
            // computeWatchFaceStyle.
            mCurrentConfig = config;
            boolean uiUpdated = false;
            for (String key : config.keySet()) {
                Object value = config.get(key);
                // Only Integer and String values are dispatched; other types stay in
                // mCurrentConfig without effect here.
                if (value instanceof Integer) {
                    uiUpdated |= updateUiForKey(key, (Integer) value);
                } else if (value instanceof String) {
                    uiUpdated |= updateUiForKey(key, (String) value);
                }
            }
            // One redraw for the whole item, however many keys asked for one.
            if (uiUpdated) {
                invalidate();
            }
            // Runs on every config change, so a slot whose widget type has changed gets its data
            // asked for, while unchanged slots are left alone.
            requestNewWidgetData();
        }

        private boolean updateUiForKey(String key, int value) {
            switch (key) {
                // Returning from the switch keeps the engine's own keys away from the painter and
                // mConfig; any other key falls through to them.
                case BaseConfig.KEY_AMBIENT_FULL:
                    mAmbientFull = value;
                    applyAmbientFull();
                    return true;
                case BaseConfig.KEY_AMBIENT_KEEP:
                    mAmbientKeep = value == 1;
                    applyAmbientFull();
                    return true;
                case KEY_BURNPROTECT:
                    mBurnProtect = value == 1;
                    return true;
                case BaseConfig.KEY_WEATHER_UNIT:
                    ((BridgeWeather) getBridgeFromWidgetType(BaseConfig.WIDGET_TYPE_WEATHER)).setUnit(value);
                    return true;
                case BaseConfig.KEY_DISTANCE_UNIT:
                    ((BridgeDistance) getBridgeFromWidgetType(BaseConfig.WIDGET_TYPE_DISTANCE)).setUnit(value);
                    return true;
                case BaseConfig.KEY_BIG_CARD:
                case BaseConfig.KEY_TRANSLUCENT_CARD:
                case BaseConfig.KEY_AMBIENT_HIDDEN_CARD:
                case BaseConfig.KEY_LEFTY:
                    computeWatchFaceStyle();
                    return true;
                // The refresh keys only reschedule their timers, so they ask for no redraw.
                case BaseConfig.KEY_WEATHER_REFRESH:
                    mWeatherRefresh.setValue(value);
                    return false;
                case BaseConfig.KEY_HEART_REFRESH:
                    mHeartRefresh.setValue(value);
                    return false;
                // onDraw reads TOUCH_AREAS from mCurrentConfig directly, so only a redraw is
                // needed.
                case BaseConfig.KEY_TOUCH_AREAS:
                    return true;
                case KEY_WIDGET_COMPLICATION_TINT:
                case BaseConfig.KEY_WIDGET_COMPLICATION_HIDE:
                    // Both flags are read together from mCurrentConfig, so the result does not
                    // depend on which of the two keys the loop meets first.
                    for (InteractiveAreaWidget area : mWidgetAreas) {
                        if (area instanceof InteractiveAreaComplication) {
                            ((InteractiveAreaComplication) area).setComplicationDisplay(
                                    mCurrentConfig.getInt(KEY_WIDGET_COMPLICATION_TINT, 0) == 1,
                                    mCurrentConfig.getInt(BaseConfig.KEY_WIDGET_COMPLICATION_HIDE, 0) == 1);
                        }
                    }
                    return true;
            }
            // The painter gets the first try at any other key; mConfig only sees the keys the
            // painter declines.
            if (mPainter.updateUiForKey(this, key, value)) {
                return true;
            }
            boolean handled = mConfig.updateUiForKey(key, value);
            // Restyled after mConfig has taken the new value, since computeWatchFaceStyle reads
            // the shortcut-hide state from it.
            if (key.equals(BaseConfig.KEY_SHORTCUT_HIDE)) {
                computeWatchFaceStyle();
            }
            return handled;
        }

        private boolean updateUiForKey(String key, String value) {
            // String keys follow the same order as int ones: the painter first, then mConfig,
            // which is skipped once the painter takes the key.
            return mPainter.updateUiForKey(this, key, value) || mConfig.updateUiForKey(key, value);
        }

        /**
         * The full face in ambient (AMBIENT_FULL 2) is kept on screens that need protection (low
         * bit or burn-in) only with AMBIENT_KEEP; they get the widgets' face (1) otherwise.
         */
        private void applyAmbientFull() {
            boolean protect = (mLowBitAmbient || mBurnInProtection) && !mAmbientKeep;
            // Example: a burn-in screen with AMBIENT_FULL 2 and AMBIENT_KEEP 0 uses level 1; with
            // AMBIENT_KEEP 1 it keeps 2. Levels 0 and 1 pass through unchanged.
            int ambientFull = (mAmbientFull == 2 && protect) ? 1 : mAmbientFull;
            mConfig.setAmbientFull(ambientFull);
            // Called from onPropertiesChanged and from both config keys, so the result is the same
            // whichever arrives first; the painter is told ambient only when in ambient below
            // level 2.
            mPainter.updateForAmbientMode(isInAmbientMode() && ambientFull != 2);
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Both default to false when the property is absent.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
            mPainter.setLowBitAmbient(mLowBitAmbient);
            mPainter.setBurnIn(mBurnInProtection);
            applyAmbientFull();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            mAmbientMode.set(inAmbientMode);
            // Level 2 keeps the interactive look in ambient, so the painter is told ambient only
            // for lower levels.
            mPainter.updateForAmbientMode(inAmbientMode && mConfig.getAmbientFull() != 2);
            invalidate();
            // Starts the per-second timer on leaving ambient and stops it on entering.
            updateTimer();
            if (!inAmbientMode) {
                // Only a return to interactive holds the screen on, per SCREEN_ON_DURATION.
                keepScreenOn();
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient this is the only source of redraws, as the per-second timer is stopped.
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Clearing with the current zone id makes mTime use the zone in force now, so a
                // zone change made while hidden shows on wake.
                mTime.clear(TimeZone.getDefault().getID());
                invalidate();
                keepScreenOn();
                // The phone's data (but the weather, on its own interval) is asked for on each wake.
                for (int i = 0; mDataReady.get() && i < mWidgetAreas.size(); i++) {
                    // The mDataReady check skips the whole loop until the first config is applied,
                    // since that application asks for every slot itself.
                    requestPhoneData(mWidgetAreas.get(i), false);
                }
            }
            updateTimer();
        }

        private void updateTimer() {
            // Always removes first, so repeated calls never run two per-second chains.
            mUpdateTimeHandler.removeCallbacks(mUpdateTime);
            if (isVisible() && !isInAmbientMode()) {
                mUpdateTimeHandler.post(mUpdateTime);
            }
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mIsRound = insets.isRound();
            mPainter.setRound(mIsRound);
            // A non-zero bottom inset is passed to the painter as a chin.
            mPainter.setChin(insets.getSystemWindowInsetBottom() > 0);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mPainter.onSurfaceChanged(width, height);
            // The shortcut areas of the round or square layout are placed at the surface's scale.
            mPainter.setRound(mIsRound);
            invalidate();
        }

        @Override
        public void onComplicationDataUpdated(int complicationId, ComplicationData data) {
            // Every complication area with this id gets the data, not only the first, and the face
            // redraws even when none matched.
            for (InteractiveAreaWidget area : mWidgetAreas) {
                if (area instanceof InteractiveAreaComplication
                        && ((InteractiveAreaComplication) area).getComplicationId() == complicationId) {
                    ((InteractiveAreaComplication) area).setComplicationData(data);
                }
            }
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            mTime.setToNow();
            // Shifts only in ambient with BURNPROTECT on; the canvas is cleared to black first
            // because the translation leaves an edge uncovered.
            boolean shift = isInAmbientMode() && mBurnProtect;
            if (shift) {
                // Burn-in protection: the ambient face moves by a few pixels each minute.
                canvas.drawColor(Color.BLACK);
                canvas.save();
                // minute % 5 runs 0 to 4, giving offsets of -4, -2, 0, 2 and 4 px on both axes; at
                // minute 13 it is (3 - 2) * 2 = 2.
                int offset = (mTime.minute % 5 - 2) * 2;
                canvas.translate(offset, offset);
            }
            mPainter.draw(canvas, mTime);
            if (shift) {
                // Undoes the translation, so the touch-area outlines below are drawn unshifted.
                canvas.restore();
            }
            // Outlines are drawn only in interactive mode, on top of the painted face.
            if (!isInAmbientMode() && mCurrentConfig.getInt(BaseConfig.KEY_TOUCH_AREAS, 0) == 1) {
                for (InteractiveArea area : mInteractiveAreas) {
                    area.displayTouchArea(canvas, mTouchAreaPaint);
                }
            }
        }

        @Override
        public void onDestroy() {
            // Passing null removes every pending run on the shared handler: the per-second timer,
            // both refresh timers and the hourly chain.
            mUpdateTimeHandler.removeCallbacksAndMessages(null);
            unregisterReceiver(mBatteryReceiver);
            // Unregisters in case a heart measure is still waiting for a pulse.
            mSensorManager.unregisterListener(mHeartListener);
            Wearable.getDataClient(AbstractWatchFaceService.this).removeListener(this);
            Wearable.getCapabilityClient(AbstractWatchFaceService.this).removeListener(this,
                    AbstractWearApplication.getInstance().getCompagnionCapability());
            super.onDestroy();
        }
    }
}
