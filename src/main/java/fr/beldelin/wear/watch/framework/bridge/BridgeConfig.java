/*
 * Holds the watch face display settings, filled from key/value pairs through the two
 * updateUiForKey overloads and read back through getters. The int overload turns every flag key
 * into a boolean that is true only for exactly 1, stores TIMEZONE as the raw number, and logs and
 * rejects unknown keys without changing any state. The face name falls back to the application's
 * name, uppercased, when no DRIVER_NAME has been received. The ambient full value is set directly,
 * not through the key updates.
 */
package fr.beldelin.wear.watch.framework.bridge;

import fr.beldelin.wear.watch.framework.AbstractApplication;
import fr.beldelin.wear.watch.framework.utils.Logger;

import java.util.Locale;

public class BridgeConfig {
	private static final String TAG = "BridgeConfig";

	private boolean mHideBattM = false;
	private boolean mHideBattW = false;
	private boolean mShortcutHide = false;
	private boolean mTwelveMode = false;
	private boolean mHideComplication = false;

	private boolean mLeadingZero = false;
	private boolean mBrandName = true;
	private boolean mAmbientDeco = true;
	private boolean mDisplaySecondDots = true;
	private String mWFName = null;
	private boolean mNeedles = true;
	private boolean mNeedlesAmb = true;
	private boolean mDigitalAmb = true;
	private boolean mBatteryAmb = true;
	private boolean mDateAmb = true;

	private boolean mEuropeanDate = false;
	private boolean mForcedUsDate = false;
	private boolean mSmallDate = false;
	private boolean mSmoothAnim = false;
	private boolean mLockerActivated = false;

	private int mSecondTimezone = 0;

	private int mAmbientFull = 0;

	private final String mDefaultWFName;
	{
		// Runs at construction, so AbstractApplication.getInstance() must already return the
		// application. Uppercasing uses the default locale, so letters such as "i" convert by that
		// locale's rules.
		mDefaultWFName = AbstractApplication.getInstance().getAppNameWF().toUpperCase(Locale.getDefault());
	}

	/**
	 * Only DRIVER_NAME is accepted here, and a null key throws from equals. Storing null as the
	 * value makes getWfName fall back to the default name.
	 */
	public boolean updateUiForKey(String key, String value) {
		if (key.equals("DRIVER_NAME")) {
			mWFName = value;
			return true;
		}

		Logger.w(TAG, "updateUiForKey: Ignoring unknown config key: " + key);
		return false;
	}

	/**
	 * A switch on a null String key throws NullPointerException. Any value other than 1, such as 0
	 * or 2, sets a flag to false.
	 */
	public boolean updateUiForKey(String key, int value) {
		switch (key) {
			case "SHORTCUT_HIDE":
				mShortcutHide = value == 1;
				break;
			case "TWELVE_MODE":
				mTwelveMode = value == 1;
				break;
			case "WIDGET_COMPLICATION_HIDE":
				mHideComplication = value == 1;
				break;
			case "WIDGET_HIDE_BATTERY_M":
				mHideBattM = value == 1;
				break;
			case "WIDGET_HIDE_BATTERY_W":
				mHideBattW = value == 1;
				break;
			case "LEADING_ZERO":
				mLeadingZero = value == 1;
				break;
			case "BRAND_NAME":
				mBrandName = value == 1;
				break;
			case "AMBIENT_DECO":
				mAmbientDeco = value == 1;
				break;
			case "SECOND_DOTS":
				mDisplaySecondDots = value == 1;
				break;
			case "NEEDLESAMB":
				mNeedlesAmb = value == 1;
				break;
			case "DIGITALAMB":
				mDigitalAmb = value == 1;
				break;
			case "BATTERYAMB":
				mBatteryAmb = value == 1;
				break;
			case "DATEAMB":
				mDateAmb = value == 1;
				break;
			case "EUROPEAN_DATE":
				mEuropeanDate = value == 1;
				break;
			case "FORCED_US_DATE":
				mForcedUsDate = value == 1;
				break;
			case "SMALL_DATE":
				mSmallDate = value == 1;
				break;
			case "NEEDLES":
				mNeedles = value == 1;
				break;
			case "SMOOTH_ANIM":
				mSmoothAnim = value == 1;
				break;
			case "LOCKER":
				mLockerActivated = value == 1;
				break;
			case "TIMEZONE":
				// Stored unchanged; this is the only key whose value is not reduced to a flag.
				mSecondTimezone = value;
				break;
			default:
				// An unknown key leaves every field as it was and reports false to the caller.
				Logger.w(TAG, "updateUiForKey: Ignoring unknown config key: " + key);
				return false;
		}
		return true;
	}

	public boolean getHideBattM(){
		return mHideBattM;
	}

	public boolean getHideBattW(){
		return mHideBattW;
	}

	public boolean getShortcutHide(){
		return mShortcutHide;
	}

	public boolean getTwelveMode(){
		return mTwelveMode;
	}

	public boolean getHideComplication(){
		return mHideComplication;
	}

	public boolean getLeadingZero() {
		return mLeadingZero;
	}

	public boolean getBrandName() {
		return mBrandName;
	}

	public boolean getSmoothAnim() {
		return mSmoothAnim;
	}

	public boolean getLockerActivated() {
		return mLockerActivated;
	}

	public boolean getAmbientDeco(){
		return mAmbientDeco;
	}
	public boolean getDisplaySecondDots(){return mDisplaySecondDots;}
	public boolean getNeedles() {
		return mNeedles;
	}
	public boolean getNeedlesAmb(){
		return mNeedlesAmb;
	}

	public boolean getDigitalAmb() {
		return mDigitalAmb;
	}

	public boolean getBatteryAmb() {
		return mBatteryAmb;
	}

	public boolean getDateAmb() {
		return mDateAmb;
	}

	public boolean getEuropeanDate() {
		return mEuropeanDate;
	}

	public boolean getForcedUsDate() {
		return mForcedUsDate;
	}

	public boolean getSmallDate() {
		return mSmallDate;
	}

	public int getSecondTimezone() {
		return mSecondTimezone;
	}

	/**
	 * Returns the received DRIVER_NAME as given, or the uppercased default when none is set.
	 */
	public String getWfName(){
		if (mWFName != null){
			return mWFName;
		}else{
			return mDefaultWFName;
		}
	}

	public String getDefaultWFName(){
		return mDefaultWFName;
	}

	/**
	 * Not reachable through updateUiForKey; callers set and read it directly.
	 */
	public void setAmbientFull(int val){
		mAmbientFull = val;
	}

	public int getAmbientFull(){
		return mAmbientFull;
	}
}
