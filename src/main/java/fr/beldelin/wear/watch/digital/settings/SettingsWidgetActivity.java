/*
 * Builds the widget settings screen from the fetched config DataMap as one list of rows, handed to
 * setData. The static iPhone flag picks the branch: on iPhone, two buttons store the complication
 * widget type for the left or right slot and then open the system complication chooser for that
 * slot. Otherwise it shows help text, a button that opens CompagnionCheckActivity, and two
 * spinners for the left and right widget types. Both branches then add the tint and hide switches,
 * each followed by its own help text.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.view.View;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.digital.WatchFaceService;
import fr.beldelin.wear.watch.digital.CompagnionCheckActivity;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.frameworkwear.activity.ComplicationRequestActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

/**
 * SettingsWidgetActivity.java
 * Activity used to manage watch face widgets configuration
 */
public class SettingsWidgetActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> dataItems = new ArrayList<>();
        // The premium check runs once and is passed to every gated row; the helper, inner helper
        // and plain button rows take no premium flag.
        boolean isPremium = AbstractMainSettingsActivity.canAccessPremiumSettings();

        // mIsIphone is a static flag on the main settings activity, read here each time the config
        // is fetched.
        if (AbstractMainSettingsActivity.mIsIphone) {
            dataItems.add(new ConfigData.RowButtonConfigItem(isPremium, "", config, R.string.widgetLeft,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // The widget type is written under the slot's key before the chooser
                            // opens, so the slot is marked as a complication slot even if the
                            // chooser is then cancelled.
                            writeConfig("WIDGET_LEFT", BaseConfig.WIDGET_TYPE_COMPLICATION);
                            // The left widget's slot, the same id the WIDGET_LEFT spinner gets in
                            // the other branch.
                            startComplicationChooser(WatchFacePainter.LEFT_DIAL_COMPLICATION);
                        }
                    }));

            dataItems.add(new ConfigData.RowButtonConfigItem(isPremium, "", config, R.string.widgetRight,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            writeConfig("WIDGET_RIGHT", BaseConfig.WIDGET_TYPE_COMPLICATION);
                            // The right widget's slot, matching the WIDGET_RIGHT spinner id.
                            startComplicationChooser(WatchFacePainter.RIGHT_DIAL_COMPLICATION);
                        }
                    }));
        } else {
            dataItems.add(new ConfigData.HelperConfigItem("", config, R.string.widgetsDesc2));

            // Unlike the row buttons, this button takes no premium flag and writes nothing to the
            // config.
            dataItems.add(new ConfigData.ButtonConfigItem("", config, R.string.checkWidget, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent checkIntent = new Intent(SettingsWidgetActivity.this, CompagnionCheckActivity.class);
                    startActivity(checkIntent);
                }
            }));

            // Both spinners share the same label and drawable arrays but get different BaseConfig
            // types: weather for the left slot, mobile for the right.
            dataItems.add(new ConfigData.SpinnerConfigItem(isPremium, "WIDGET_LEFT", config, BaseConfig.WIDGET_TYPE_WEATHER,
                    R.string.widgetLeft, R.array.widget_arrays, R.array.widget_drawable_arrays).asWidgetConfig());
            dataItems.add(new ConfigData.SpinnerConfigItem(isPremium, "WIDGET_RIGHT", config, BaseConfig.WIDGET_TYPE_MOBILE,
                    R.string.widgetRight, R.array.widget_arrays, R.array.widget_drawable_arrays).asWidgetConfig());
            dataItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.widgetComplicationDesc));

        }

        // These switches are added after the branch, so they appear on both iPhone and other
        // phones, each passed 0 and followed by its own help row.
        dataItems.add(new ConfigData.SwitchConfigItem(isPremium, "WIDGET_COMPLICATION_TINT", config, 0,
                R.string.tintComplication));
        dataItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.tintComplicationDesc));

        dataItems.add(new ConfigData.SwitchConfigItem(isPremium, "WIDGET_COMPLICATION_HIDE", config, 0,
                R.string.hideComplication));
        dataItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.hideComplicationDesc));

        setData(dataItems);
    }

    /**
     * The result comes back with request code 1. The chooser is bound to WatchFaceService, and it
     * is limited to the types that ComplicationRequestActivity reports for this slot id.
     */
    private void startComplicationChooser(int widget) {
        // Opens the complication provider chooser for the given widget slot
        startActivityForResult(
                ComplicationHelperActivity.createProviderChooserHelperIntent(
                        getApplicationContext(),
                        new ComponentName(getApplicationContext(), WatchFaceService.class),
                        widget,
                        ComplicationRequestActivity.getComplicationSupportedTypes(widget)),
                1);

    }
}
