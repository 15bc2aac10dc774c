package android.support.wearable.complications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Wear support library's ComplicationProviderInfo: the provider the system's
 * chooser returned (see ComplicationHelperActivity). Only passed along and logged by the code.
 */
public class ComplicationProviderInfo implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
