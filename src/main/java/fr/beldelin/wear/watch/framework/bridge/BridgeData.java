/*
 * Pairs a value with a data payload, a synced flag and an icon drawable. getAsText shows "--"
 * until setSynched is called and "TAP ME" for an Integer value of -1. Otherwise it formats the
 * value as a string into the widget formatter.
 */
package fr.beldelin.wear.watch.framework.bridge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BridgeData<T, D> extends BridgeValue<T> {

	protected D mData;
	protected BitmapDrawable mDrawable = null;
	protected boolean mNeedIconRefresh = false;

	private boolean mSynched = false;

	public BridgeData(T defaultValue, D defaultData) {
		super(defaultValue);
		mData = defaultData;
	}

	public String getAsText(String widgetFormatter) {
		if (isSynched()) {
			if (mValue instanceof Integer && (Integer) mValue == -1){
				return "TAP ME";
			}

			// The formatter receives one string argument, so a pattern such as "%s%%" turns 42
			// into "42%".
			return String.format(widgetFormatter, "" + mValue);
		} else {
			return "--";
		}
	}

	public void setData(D data){
		mData = data;
	}

	public D getData() {
		return mData;
	}

	public boolean isSynched(){
		return mSynched;
	}

	public void setSynched(){
		mSynched = true;
	}

	@Override
	public String toString(){
		return "[BridgeData value=" + String.valueOf(mValue)
				+ " data=" + String.valueOf(mData)+ "]";
	}

	public Bitmap getBitmap(float scale) {
		// Clears the refresh flag and returns a newly scaled bitmap on each call. setBitmapInfo
		// must have supplied the drawable first.
		mNeedIconRefresh = false;
		Bitmap wfBitmap = mDrawable.getBitmap();
		wfBitmap = Bitmap.createScaledBitmap(wfBitmap,
				(int) (wfBitmap.getWidth() * scale),
				(int) (wfBitmap.getHeight() * scale), true);
		return wfBitmap;
	}

	public void setBitmapInfo(final BitmapDrawable drawable){
		mDrawable = drawable;
	}

	public boolean needIconRefresh() {
		return mNeedIconRefresh;
	}

	public boolean hasNoPerm(){
		boolean result = false;

		if(mData instanceof String){
			String sData = (String) mData;
			// Matches "noperm" anywhere in a String payload; other payload types always give
			// false.
			if(sData.contains("noperm")){
				result = true;
			}
		}

		return result;
	}
}
