/*
 * Shows a scrolling list of the colours in color_main_array, each labelled by its hex string. A
 * tap writes that colour under the application's colour key into the shared config item, then
 * closes the screen. Only that key is overwritten; the other keys are kept.
 */
package fr.beldelin.wear.watch.frameworkwear.settings;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.settings.Controller;
import fr.beldelin.wear.watch.digital.settings.CustomColorRecyclerAdapter;
import fr.beldelin.wear.watch.digital.settings.IController;
import fr.beldelin.wear.watch.digital.settings.ScalingOffsettingHelper;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.R;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil;

/**
 * The Wear 1.x colour screen: a list of the main colours; the picked one is written under the key
 * the application's getConfigColor() names, and the screen closes.
 */
public class SettingsOldColorActivity extends WearableActivity implements IController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_color);

        ((TextView) findViewById(R.id.header)).setText(R.string.config_colors);
        final WearableRecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Same list setup as the main settings menu: edge items can scroll to the centre and rows
        // scale with their offset.
        recyclerView.setCenterEdgeItems(true);
        recyclerView.setOffsettingHelper(new ScalingOffsettingHelper());
        recyclerView.setHasFixedSize(true);

        final TypedArray colors = getResources().obtainTypedArray(R.array.color_main_array);
        final String[] labels = new String[colors.length()];
        for (int i = 0; i < labels.length; i++) {
            // getColor falls back to 0 when an entry is not a colour, so such a row is labelled
            // with the hex string of 0.
            labels[i] = Utils.colorToHexString(colors.getColor(i, 0));
        }
        // The TypedArray itself goes to the adapter as well as the labels, so labels and swatches
        // share indices.
        recyclerView.setAdapter(new CustomColorRecyclerAdapter(labels, colors, new Controller(this)));
    }

    /** Called with the colour of the tapped row. */
    @Override
    public void itemSelected(int color) {
        final DataMap keys = new DataMap();
        keys.putInt(AbstractWearApplication.getInstance().getConfigColor(), color);
        // The overwrite first fetches the item, then puts it, both asynchronously with no
        // callback. It is still running when finish() closes the screen, so nothing here reports
        // its outcome.
        WatchFaceUtil.overwriteKeysInConfigDataMap(this, AbstractWearApplication.getInstance().getFeaturePath(), keys, null);
        finish();
    }
}
