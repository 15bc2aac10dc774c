package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Wear support library's ComplicationHelperActivity: builds the intent that asks
 * the system's complication provider chooser for one slot of a watch face. The chooser is the
 * watch system's part; a test or start answers it with EXTRA_PROVIDER_INFO.
 */
public class ComplicationHelperActivity extends Activity {
    public static final String ACTION_START_PROVIDER_CHOOSER = "android.support.wearable.complications.ACTION_START_PROVIDER_CHOOSER";

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace, int watchFaceComplicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .setAction(ACTION_START_PROVIDER_CHOOSER)
                .putExtra("android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME", watchFace)
                .putExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", watchFaceComplicationId)
                .putExtra("android.support.wearable.complications.EXTRA_SUPPORTED_TYPES", supportedTypes);
    }
}
