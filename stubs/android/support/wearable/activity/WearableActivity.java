package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for the Wear support library's WearableActivity (not served by any registry): a plain
 * Activity that remembers whether always-on was asked for. The system's ambient calls are not made.
 */
public class WearableActivity extends Activity {

    private boolean mAmbientEnabled;

    public final void setAmbientEnabled() {
        mAmbientEnabled = true;
    }
}
