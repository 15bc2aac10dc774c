/*
 * Holds the battery level as a whole percentage, clamping fractional input to 0..1 before
 * rounding. Each set also tracks the highest level reached during the current rise and when it was
 * reached, and packs all three into the data string. getBitmapBattery picks one icon per 10% band
 * from the array given to setBitmapArray. It scales that icon by the factor from setBitmapInfo and
 * caches the result until the band or the scale changes.
 */
package fr.beldelin.wear.watch.framework.bridge;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

public class BridgeBattery extends BridgeData<Integer, String> {

	/**
	 * Peak percentage of the current rise. The next field holds the time it was last reached or
	 * matched. Both reset to zero when a new rise starts below the old peak.
	 */
	private int mLastChargingPct = 0;
	private long mLastChargingTime = 0;

	private ArrayList<BitmapDrawable> mBitmapArray;
	/**
	 * Band of the cached scaled bitmap; -1 forces the next getBitmapBattery call to rebuild it.
	 */
	private int mBattBucket = -1;
	private Bitmap mBattScaledBitmap;
	private Bitmap mBattSourceBitmap;
	protected float mScale = 1.0f;

	public BridgeBattery(Integer defaultValue) {
		super(defaultValue, "");
	}

	public void set(Float value){
		if (value > 1) {
			value = 1.0f;
		}
		if (value < 0){
			value = 0.0f;
		}
		// Rounds to the nearest percent: 53 / 100f times 100 is 52.999996 in float, so 53.
		this.set(Math.round(value * 100));
	}

	@Override
	public void set(Integer value){
		// A rise that is still below the previous peak starts a new run. With a peak of 80, a drop
		// to 50 and then a reading of 51 clears the peak, so 51 is recorded with the current time.
		if (value > mValue && mLastChargingPct > value){
			mLastChargingPct = 0;
			mLastChargingTime = 0;
		}

		// Equal values also refresh the time, so the stamp marks the latest reading at the peak.
		if (value >= mLastChargingPct){
			mLastChargingTime = System.currentTimeMillis();
			mLastChargingPct = value;
		}

		mValue = value;
		// Packed as value, peak and time joined by double underscores, for example "51__51__"
		// followed by the millis.
		mData = String.valueOf(mValue) + "__" + mLastChargingPct + "__" + mLastChargingTime;
	}

	public String toString(){
		return "[BridgeBattery value=" + String.valueOf(mValue)
				+ " lastChargingTime=" + mLastChargingTime
				+ " lastChargingPct=" + mLastChargingPct + "]";
	}

	public Bitmap getBitmapBattery() {
		// Band is (level - 1) / 10, with 0 treated as 1: 10 gives 0, 53 gives 5 and 100 gives 9.
		// Above 100 the band is 10 but the index is capped at 9. setBitmapArray must have been
		// called first.
		int nbBatteryState = (mValue-1 < 0)? 0 : mValue-1;
		nbBatteryState = nbBatteryState / 10;
		if (mBattBucket == nbBatteryState) {
			return mBattScaledBitmap;
		}
		// At scale 1 the scaled bitmap is the array's own, which must not be recycled.
		if (mBattScaledBitmap != null && mBattScaledBitmap != mBattSourceBitmap) {
			mBattScaledBitmap.recycle();
		}
		mBattScaledBitmap = null;
		mBattBucket = nbBatteryState;
		if (nbBatteryState >= 10) {
			nbBatteryState = 9;
		}

		BitmapDrawable bitmapDrawable = mBitmapArray.get(nbBatteryState);
		// A null entry leaves the cached bitmap null for this band until the band changes.
		if (bitmapDrawable != null) {
			Bitmap battBitmap = bitmapDrawable.getBitmap();
			mBattSourceBitmap = battBitmap;
			mBattScaledBitmap = Bitmap.createScaledBitmap(battBitmap,
					(int) (battBitmap.getWidth() * mScale),
					(int) (battBitmap.getHeight() * mScale), true);
		}
		return mBattScaledBitmap;
	}

	public void setBitmapInfo(final BitmapDrawable drawable, float scale){
		super.setBitmapInfo(drawable);
		mScale = scale;
		// Forces a rescale at the new factor on the next getBitmapBattery call.
		mBattBucket = -1;
	}

	public void setBitmapArray(TypedArray new_array) {
		mBitmapArray = new ArrayList<BitmapDrawable>();
		for (int i = 0; i < new_array.length(); i++ ) {
			BitmapDrawable bd = (BitmapDrawable) new_array.getDrawable(i);
			mBitmapArray.add(bd);
		}
		// The TypedArray is recycled here, so the caller must not use it afterwards.
		new_array.recycle();
    }

}
