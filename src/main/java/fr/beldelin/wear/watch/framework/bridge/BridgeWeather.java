/*
 * Holds a temperature in Celsius together with a numeric weather condition code as data. setData
 * maps the code to an icon index and raises the refresh flag only when the index changes.
 * getBitmap then takes the icon at that index from the array given to setBitmapArray and scales it
 * through the base class. getAsText prints the temperature in Celsius or Fahrenheit, with "TAP ME"
 * for the no-permission value.
 */
package fr.beldelin.wear.watch.framework.bridge;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fr.beldelin.wear.watch.framework.utils.Logger;

import java.util.ArrayList;

public class BridgeWeather extends BridgeData<Float, String> {
	private static final String TAG = "BridgeWeather";

	public static final float NO_PERM_VALUE = -999F;

	private ArrayList<BitmapDrawable> mBitmapArray;
	private int mWeatherIconIdx = 0;
	private int mWeatherUnit = 0;

    public BridgeWeather(Float defaultValue){
            super(defaultValue, "");
        }

    public BridgeWeather(Float defaultValue, String data){
            super(defaultValue, data);
            // The base constructor sets mData directly, so this call is what computes the initial
            // icon index.
            setData(data);
        }

    public void setData(String data){
            mData = data;
		int newIcon = 0;
            // "noperm" keeps icon 0. Any other non-numeric data makes parseInt throw
            // NumberFormatException.
            if (!"noperm".equals(mData)){
			int rawIcon = Integer.parseInt(data);
			// Only the last three digits count, sign removed: -803 and 1803 both become 803.
			rawIcon = Math.abs(rawIcon % 1000);

			Logger.d(TAG, "setData: rawIcon = " + rawIcon);
			int group = rawIcon / 100;
			int tens = (rawIcon % 100) / 10;
			int units = (rawIcon % 10);
			// Map the condition code groups to an icon index
			switch(group) {
				case 2: // Thunderstorm
					newIcon = 9;
					break;
				case 3: // Drizzle
					newIcon = 6;
					break;
				case 5: // Rain
					switch(tens){
						case 1:
							newIcon = 10;
							break;
						case 2:
						case 3:
							newIcon = 6;
							break;
						case 5:
						default:
							newIcon = 7;
							break;
					}
					break;
				case 6: // Snow
					newIcon = 10;
					break;
				case 7: // Atmosphere
					newIcon = 11;
					break;
				case 8: // Clouds and Clear
					switch(units) {
						case 1:
							newIcon = 2;
							break;
						case 2:
							newIcon = 4;
							break;
						case 3:
						case 4:
							newIcon = 5;
							break;
						case 0:
						default:
							newIcon = 0;
							break;
					}
					break;
			}
		}

		Logger.d(TAG, "setData: prevIcon = " + mWeatherIconIdx);
		Logger.d(TAG, "setData: newIcon = " + newIcon);
		// Only a change of index marks the icon for refresh, so repeated codes in the same band
		// cause no redraw.
		if (mWeatherIconIdx != newIcon){
			mWeatherIconIdx = newIcon;
			mNeedIconRefresh = true;
			Logger.d(TAG, "setData: Update Icon");
		}
    }

    private int convertCelsiusToFahrenheit(float celsius) {
        // 21.5 °C gives 70.7, which rounds to 71.
        return Math.round(celsius * 9f / 5f + 32f);
    }

    public String getAsText(String widgetFormatter) {
        if (isSynched()){
            // The Float value is unboxed, so only exactly -999 triggers this.
            if (mValue == NO_PERM_VALUE){
                return "TAP ME";
            }

            if (mWeatherUnit == 0){
                // Rounded to the nearest degree as in Fahrenheit, so 21.9 shows "22" and -3.7 "-4".
                return String.format(widgetFormatter, "" + Math.round(mValue), "C");
            } else {
                return String.format(widgetFormatter, "" + convertCelsiusToFahrenheit(mValue), "F");
            }
        }else{
            return "--";
        }
    }

    public void setUnit(int unit) {
        mWeatherUnit = unit;
    }

    public void setBitmapArray(TypedArray new_array) {
        mBitmapArray = new ArrayList<BitmapDrawable>();
        for (int i = 0; i < new_array.length(); i++ ) {
            BitmapDrawable bd = (BitmapDrawable) new_array.getDrawable(i);
            mBitmapArray.add(bd);
        }
        new_array.recycle();
    }

	@Override
	public Bitmap getBitmap(float scale){
		// The index can reach 11, so the array needs at least twelve entries.
		mDrawable = mBitmapArray.get(mWeatherIconIdx);
		return super.getBitmap(scale);
	}
}
