package fr.beldelin.wear.watch.frameworkmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.bridge.BridgeData;
import fr.beldelin.wear.watch.framework.bridge.BridgeFactory;
import fr.beldelin.wear.watch.framework.bridge.BridgeDistance;
import fr.beldelin.wear.watch.framework.bridge.BridgeValue;
import fr.beldelin.wear.watch.framework.bridge.BridgeWeather;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService;
import fr.beldelin.wear.watch.frameworkmobile.service.WeatherUpdate;

/**
 * The face drawn on the phone by its painter: the live preview of the companion settings, or
 * (isWidget) the home-screen widget's picture. Each setting reaches the painter as it changes; the
 * widgets show what the phone itself knows (its battery, the last weather fetched).
 */
public abstract class AbstractWatchFaceView extends View implements IInteractiveAreaUser {

    protected final Context mContext;
    protected final BridgeConfig mConfig = new BridgeConfig();
    protected final boolean mIsWidget;
    private final SparseArray<BridgeData<?, ?>> mBridges = new SparseArray<>();
    private final AbstractWatchFacePainter mPainter;

    public AbstractWatchFaceView(Context context, Boolean isWidget) {
        super(context);
        mContext = context;
        mIsWidget = isWidget;
        mPainter = createPainter();
        // The phone shows the interactive face, with whatever data the phone itself has.
        mPainter.setBridgeAmbientMode(new BridgeValue<>(false));
        mPainter.setBridgeDataReady(new BridgeValue<>(true));
    }

    protected abstract AbstractWatchFacePainter createPainter();

    /**
     * A view of the class the application names (getWatchFaceViewClass).
     */
    public static AbstractWatchFaceView newInstance(Context context, boolean isWidget) {
        try {
            return (AbstractWatchFaceView) AbstractMobileApplication.getInstance().getWatchFaceViewClass()
                    .getConstructor(Context.class, Boolean.class).newInstance(context, isWidget);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void applyConfig(DataMap config) {
        for (String key : config.keySet()) {
            Object value = config.get(key);
            if (value instanceof Integer) {
                updateUiForKey(key, (Integer) value);
            }
        }
    }

    public void updateUiForKey(String key, int value) {
        if (BaseConfig.KEY_AMBIENT_FULL.equals(key)) {
            mConfig.setAmbientFull(value);
        } else if (BaseConfig.KEY_WEATHER_UNIT.equals(key)) {
            ((BridgeWeather) getBridgeFromWidgetType(BaseConfig.WIDGET_TYPE_WEATHER)).setUnit(value);
        } else if (BaseConfig.KEY_DISTANCE_UNIT.equals(key)) {
            ((BridgeDistance) getBridgeFromWidgetType(BaseConfig.WIDGET_TYPE_DISTANCE)).setUnit(value);
        } else {
            mConfig.updateUiForKey(key, value);
        }
        mPainter.updateUiForKey(this, key, value);
        invalidate();
    }

    @Override
    public BridgeData<?, ?> getBridgeFromWidgetType(int type) {
        BridgeData<?, ?> bridge = mBridges.get(type);
        if (bridge == null) {
            bridge = newBridge(type);
            mBridges.put(type, bridge);
        }
        return bridge;
    }

    private BridgeData<?, ?> newBridge(int type) {
        BridgeData<?, ?> bridge = BridgeFactory.newBridge(mContext.getResources(), type);
        if (bridge instanceof BridgeWeather) {
            WeatherUpdate.applyLastWeather(mContext, (BridgeWeather) bridge);
        } else if (bridge instanceof BridgeBattery) {
            // On the phone both battery areas show the phone's own battery.
            Float level = DataLayerListenerService.getBatteryLevel(mContext);
            if (level != null) {
                ((BridgeBattery) bridge).set(level);
                bridge.setSynched();
            }
        }
        // The watch's own data (steps, mails, heart rate...) stays "--" on the phone.
        return bridge;
    }

    @Override
    public void computeWatchFaceStyle() {
        // No system style on the phone: the shortcuts are drawn by the painter itself.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPainter.onForcedSurfaceChanged(w, h);
        mPainter.setRound(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPainter.draw(canvas);
    }

    /**
     * The face drawn on a square bitmap of this size, as the home-screen widget shows it.
     */
    public Bitmap drawBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        layout(0, 0, size, size);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
