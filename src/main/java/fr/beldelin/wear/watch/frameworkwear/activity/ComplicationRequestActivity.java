package fr.beldelin.wear.watch.frameworkwear.activity;

import android.app.Activity;
import android.support.wearable.complications.ComplicationData;

import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService;

import java.util.Arrays;

/**
 * Asks the system for a complication provider for one slot of the face.
 */
public class ComplicationRequestActivity extends Activity {

    // Whether the face draws ranged values; when false the chooser does not offer them.
    public static boolean mAcceptRangeComplication = true;

    public static int[] getComplicationSupportedTypes(int complicationId) {
        int[] types = AbstractWatchFaceService.COMPLICATION_SUPPORTED_TYPES[complicationId];
        if (mAcceptRangeComplication) {
            return types;
        }
        int[] result = new int[types.length];
        int count = 0;
        for (int type : types) {
            if (type != ComplicationData.TYPE_RANGED_VALUE) {
                result[count++] = type;
            }
        }
        return Arrays.copyOf(result, count);
    }
}
