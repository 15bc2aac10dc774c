package android.support.wearable.complications;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Wear OS support library's ComplicationProviderInfo: the provider chosen for a slot. */
public class ComplicationProviderInfo implements Parcelable {
    public final String appName;
    public final String providerName;
    public final int complicationType;

    public ComplicationProviderInfo(String appName, String providerName, int complicationType) {
        this.appName = appName;
        this.providerName = providerName;
        this.complicationType = complicationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(providerName);
        dest.writeInt(complicationType);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            return new ComplicationProviderInfo(source.readString(), source.readString(), source.readInt());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ComplicationProviderInfo{appName=" + appName + ", providerName=" + providerName
                + ", type=" + complicationType + "}";
    }
}
