package com.google.android.wearable.playstore;

import android.content.Context;

/**
 * Stand-in for the Wear support library's PlayStoreAvailability: tells whether the paired phone has
 * the Play Store. The paired phone is an Android phone (store available) unless a test pairs an
 * iPhone with {@link #setIphonePairedForTest(boolean)}.
 */
public class PlayStoreAvailability {
    public static final int PLAY_STORE_ON_PHONE_ERROR_UNKNOWN = 0;
    public static final int PLAY_STORE_ON_PHONE_AVAILABLE = 1;
    public static final int PLAY_STORE_ON_PHONE_UNAVAILABLE = 2;

    private static boolean sIphone;

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        return sIphone ? PLAY_STORE_ON_PHONE_UNAVAILABLE : PLAY_STORE_ON_PHONE_AVAILABLE;
    }

    public static void setIphonePairedForTest(boolean iphone) {
        sIphone = iphone;
    }
}
