/*
 * Static helpers that bind one settings control (a spinner, a switch or a color panel) to one
 * integer key of the watch face config. Each helper reads the current value from the fetched
 * DataMap, or uses the given default when the map is null or lacks the key. It shows that value on
 * the view found by id in the activity, then installs a listener. On each user change, the
 * listener puts only that key into a fresh DataMap and sends it through
 * WatchFaceUtil.overwriteKeysInConfigDataMap with the activity's mGoogleApiClient.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.WatchFaceUtil;
import fr.beldelin.wear.watch.digital.color.ColorPanelView;
import fr.beldelin.wear.watch.digital.color.ColorPickerDialog;
import fr.beldelin.wear.watch.digital.color.ColorPickerSwatch;
import fr.beldelin.wear.watch.framework.utils.OnItemSelectedListenerWrapper;

public class SettingsUtil {

    /**
     * The stored int is used directly as the spinner position, so it must be a valid index into
     * the spinner's entries; with no config and a default of 0, the first entry is selected. The
     * id must name a Spinner in the activity's layout, or the cast or the calls on it fail.
     */
    public static void setUpSpinner(SettingsAbstract act, boolean available, String configKey, DataMap config, int defaultValueFinal, int idSwitch) {
        int value = defaultValueFinal;
        if (config != null) {
            value = config.getInt(configKey, defaultValueFinal);
        }
        Logger.d("defaultValue=" + defaultValueFinal);
        Logger.d("value=" + value);

        final Spinner aSpinner = (Spinner) act.findViewById(idSwitch);

        // preselect initial configs
        aSpinner.setSelection(value);
        // manually trigger initial setup
        act.onSpinnerSelection(value);

        // spinner selection event
        aSpinner.setOnItemSelectedListener(
                new OnItemSelectedListenerWrapper(value,
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                                Logger.d("position = " + position + " " + parent.getItemAtPosition(position).toString());

                                aSpinner.setSelection(position);

                                // communicate to watch face
                                DataMap configKeysToOverwrite = new DataMap();
                                // The map carries only this one key, with the selected position as
                                // its value.
                                configKeysToOverwrite.putInt(configKey, position);
                                WatchFaceUtil.overwriteKeysInConfigDataMap(act.mGoogleApiClient, configKeysToOverwrite);

                                // Lets the activity react after the watch has been sent the new
                                // position; SettingsWidgets uses it to show or hide its
                                // complication controls.
                                act.onSpinnerSelection(position);
                            }


                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        })
        );

    }

    /**
     * The state is stored as an int, and only exactly 1 means checked, so 0, a missing key with
     * default 0, or any other value such as 2 shows the switch unchecked. Changes are written back
     * as 1 or 0, and unlike setUpSpinner no activity callback runs.
     */
    public static void setUpSwitchPicker(SettingsAbstract act, boolean available, String configKey, DataMap config, int defaultValueFinal, int idSwitch) {
        int value = defaultValueFinal;
        if (config != null) {
            value = config.getInt(configKey, defaultValueFinal);
        }
        Logger.d("defaultValue=" + defaultValueFinal);
        Logger.d("value=" + value);

        final Switch aSwitch = (Switch) act.findViewById(idSwitch);

        // preselect initial configs
        aSwitch.setChecked(value == 1);

        // switch toggle events
        aSwitch.setOnCheckedChangeListener(
                new OnCheckedChangeListenerWrapper(value == 1,
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                aSwitch.setChecked(isChecked);

                                // update watch
                                DataMap configToUpdate = new DataMap();
                                configToUpdate.putInt(configKey, isChecked ? 1 : 0);
                                WatchFaceUtil.overwriteKeysInConfigDataMap(act.mGoogleApiClient, configToUpdate);
                            }
                        })
        );
    }

    /**
     * Formats the int as uppercase hex with at least six digits for the logs: 0x00FF00 gives
     * "#00FF00" and 255 gives "#0000FF". A color with alpha set, such as 0xFF112233, is a negative
     * int and prints all eight digits as "#FF112233".
     */
    private static String colorToHexString(int color) {
        return String.format("#%06X", color);
    }

    /**
     * Unlike the other setups, the stored int here is the color value itself, not an index; it is
     * painted on the panel right away, and clicking the surrounding layout opens the picker.
     */
    public static void setUpColorPicker(SettingsAbstract act, boolean available, String configKey, DataMap config, int defaultValueFinal, int colorArray, int stringColor, int colorLayoutId, int panelId) {
        int color = defaultValueFinal;
        if (config != null) {
            color = config.getInt(configKey, defaultValueFinal);
        }
        Logger.d("defaultColorIdx=" + defaultValueFinal + " " + colorToHexString(defaultValueFinal));
        Logger.d("color=" + color + " " + colorToHexString(color));


        final ColorPanelView aPanel = (ColorPanelView) act.findViewById(panelId);
        aPanel.setColor(color);

        // A final copy is needed because color is reassigned above and the anonymous listener can
        // only capture effectively final locals. It stays the setup-time color, so later clicks
        // still open the dialog from it even after a new pick.
        final int initialColor = color;
        // color picker event
        LinearLayout colorLayout = (LinearLayout) act.findViewById(colorLayoutId);
        colorLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("");
                        // The palette is re-read on every click. An entry that cannot be read as a
                        // color falls back to defaultValueFinal. The listener is alerted when the
                        // user has selected a color.
                        ColorPickerDialog.show(act, stringColor, colorArray, defaultValueFinal, initialColor, new ColorPickerSwatch.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                Logger.d("final value:" + color + " " + colorToHexString(color));
                                aPanel.setColor(color);

                                // update watch
                                DataMap configToUpdate = new DataMap();
                                // The picked color is sent under the same key that was read at
                                // setup.
                                configToUpdate.putInt(configKey, color);
                                WatchFaceUtil.overwriteKeysInConfigDataMap(act.mGoogleApiClient, configToUpdate);
                            }
                        });
                    }
                }
        );
    }
}
