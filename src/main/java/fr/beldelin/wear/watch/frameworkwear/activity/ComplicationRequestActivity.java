package fr.beldelin.wear.watch.frameworkwear.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService;

import java.util.Arrays;

/**
 * Asks the system for a complication provider for one slot of the face: opens the provider
 * chooser for the slot given as EXTRA_COMPLICATION_ID, then finishes once it answers.
 */
public class ComplicationRequestActivity extends Activity {

    public static final String EXTRA_COMPLICATION_ID = "COMPLICATION_ID";
    private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1;

    // Whether the face draws ranged values; when false the chooser does not offer them.
    public static boolean mAcceptRangeComplication = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int complicationId = getIntent().getIntExtra(EXTRA_COMPLICATION_ID, 0);
        startActivityForResult(ComplicationHelperActivity.createProviderChooserHelperIntent(this,
                new ComponentName(this, AbstractWearApplication.getInstance().getWatchFaceClass()),
                complicationId, getComplicationSupportedTypes(complicationId)), PROVIDER_CHOOSER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE) {
            finish();
        }
    }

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
