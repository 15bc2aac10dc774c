/*
 * Base for a watch-face renderer. It holds the context, config, surface size, device flags and a
 * reusable time snapshot, while subclasses supply the scale, the surface rebuild, the drawing and
 * the ambient hooks. A host first passes the bridge values and flags through the setters. It then
 * calls onSurfaceChanged or onForcedSurfaceChanged, which store width and height, compute mScale
 * and call changeSurface. Each frame goes through a draw overload, which refreshes mTime and
 * delegates to drawNow. A setting change comes in through updateUiForKey, where the ambient
 * luminosity key is stored and may trigger updateForAmbientMode.
 */
package fr.beldelin.wear.watch.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Time;

import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.bridge.BridgeValue;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.framework.utils.WidgetFormatter;

import java.util.Calendar;

public abstract class AbstractWatchFacePainter {
	private static final String TAG = "AbstractWatchFacePainte";


	// Application context
	protected final Context mContext;
	// Configuration object
	protected final BridgeConfig mConfig;
	// Dimensions
	protected int mWidth;
	protected int mHeight;
	private Bitmap mPreviewOverlay;
	protected boolean mNeedPreviewOverlay = false;
	protected boolean mLowBitAmbient = false;
	protected boolean mBurnIn = false;
	// Used as global unit to scale the displayed objects in accordance to the device surface dimensions
	protected float mScale = 0;
	protected boolean mIsRound = true;
	protected boolean mIsChin = false;
	// Widget mode indicator
	protected final boolean mIsWidget;

	// Bridge values
	protected BridgeValue<Boolean> mIsAmbientMode;
	protected BridgeValue<Boolean> mDataReady;

	protected int mAmbientColor;

	// Time inner class
	public static class PainterTime {
		/**
		 * These starting values stay until a set call. draw(Canvas) outside widget mode never
		 * calls set, so they remain unless draw(Canvas, Time) ran earlier.
		 */
		int weekDay = 2;
		int hours = 22;
		int minutes = 9;
		int seconds = 38;
		int milliseconds = 0;
		private PainterTime() {
		}
		public void set(Time t) {
			weekDay = t.weekDay;
			hours = t.hour;
			minutes = t.minute;
			seconds = t.second;
			// Time has no sub-second field, so milliseconds come from the wall clock at call time,
			// not from t.
			milliseconds = (int) (System.currentTimeMillis()%1000L);
		}
		public void set(Calendar c) {
			// Calendar counts Sunday as 1 through Saturday as 7, so subtracting 1 gives 0 to 6
			// (Sunday becomes 0), the same base as Time.weekDay in the other overload. Seconds and
			// milliseconds are then zeroed.
			weekDay = c.get(Calendar.DAY_OF_WEEK)-1;
			hours = c.get(Calendar.HOUR_OF_DAY);
			minutes = c.get(Calendar.MINUTE);
			seconds = 0;
			milliseconds = 0;
		}
		public int getWeekDay() { return weekDay; }
		public int getHours() { return hours; }
		public int getMinutes() {	return minutes; }
		public int getSeconds() {	return seconds; }
		public int getMilliSeconds() {	return milliseconds; }
	}
	protected final PainterTime mTime;

	protected final WidgetFormatter mWidgetFormatter;

	public AbstractWatchFacePainter(Context context, BridgeConfig config, boolean isWidget) {
		mContext = context;
		mConfig = config;
		mIsWidget = isWidget;
		mTime = new PainterTime();
		mWidgetFormatter = new WidgetFormatter();
	}

	/**
	 * Unlike onSurfaceChanged, this recomputes the scale on every call. It is the only place the
	 * preview overlay is built, scaled to width by width, and on a wear device no overlay is made.
	 */
	public float onForcedSurfaceChanged(int width, int height) {
		mWidth = width;
		mHeight = height;
		mScale = getScale();
		changeSurface();
		if (mNeedPreviewOverlay && !AbstractApplication.getInstance().isWear()) {
			Bitmap through = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.previewoverlay)).getBitmap();
			mPreviewOverlay = Bitmap.createScaledBitmap(through, mWidth, mWidth, true);
		}

		return mScale;
	}

	public float onSurfaceChanged(int width, int height) {
		// mScale of 0 marks a scale not yet computed, so later calls only return the stored scale
		// and ignore the new size.
		if (mScale == 0) {
			mWidth = width;
			mHeight = height;
			mScale = getScale();
			changeSurface();
		}

		return mScale;
	}

	protected abstract float getScale();
	public abstract void changeSurface();
	
	public void draw(Canvas canvas, Time time) {
		mTime.set(time);
		drawNow(canvas);
	}
	public void draw(Canvas canvas) {
		if (mIsWidget) {
			mTime.set(Calendar.getInstance());
		}
		drawNow(canvas);
		// Only this overload draws the overlay, and only on a round face. It runs after drawNow,
		// so the overlay lies on top.
		if (mPreviewOverlay !=null && mIsRound) {
			canvas.drawBitmap(mPreviewOverlay, 0, 0, null);
		}
	}
	protected abstract void drawNow(Canvas canvas);

	protected boolean isInAmbientMode() {
		return mIsAmbientMode.get();
	}

	private void setAmbientColor(int value) {
		Logger.d(TAG, "setAmbientColor: color value="+value);
		mAmbientColor = value;
		// setBridgeAmbientMode must have run first. Because this branch already requires
		// getAmbientFull() to differ from 2, the argument passed is always true.
		if (isInAmbientMode() && mConfig.getAmbientFull()!=2) {
			updateForAmbientMode(mConfig.getAmbientFull()!=2);
		}
	}
	public boolean updateUiForKey(IInteractiveAreaUser iInteractiveAreaUser, String key, int value) {
		if (key.equals(BaseConfig.KEY_AMBIENT_LUMINOSITY)) {
			setAmbientColor(value);
			return true;
		}
		return false;
	}
	public boolean updateUiForKey(IInteractiveAreaUser iInteractiveAreaUser, String key, String value) {
		return false;
	}

	public abstract void needGenerateBackgroundInteractive();
	public abstract void needGenerateBackgroundAmbient();
	public abstract void updateForAmbientMode(boolean inAmbientMode);
	public void setLowBitAmbient(boolean value) {
		mLowBitAmbient = value;
	}
	public void setBurnIn(boolean value) {
		mBurnIn = value;
	}
	public void setRound(boolean round) {
		mIsRound = round;
	}
	public void setChin(boolean chin) {
		mIsChin = chin;
	}
	public void setBridgeAmbientMode(BridgeValue<Boolean> ambientMode) {
		mIsAmbientMode = ambientMode;
	}
	public void setBridgeDataReady(BridgeValue<Boolean> dataReady) {
		mDataReady = dataReady;
	}

}
