package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for the Wear support library's WearableActivity (not served by any registry): a plain
 * Activity. Always-on (ambient) is the watch system's part, which does not run here.
 */
public class WearableActivity extends Activity {

    public final void setAmbientEnabled() {
    }
}
