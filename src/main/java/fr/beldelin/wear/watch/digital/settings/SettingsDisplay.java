/*
 * Settings screen for three colors: background, border and text. onFetched sets up each one
 * through SettingsUtil.setUpColorPicker with its DataMap key, a default color read from resources,
 * the shared color_main_array palette, a title string, a layout id and a preview panel id.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.os.Bundle;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsDisplay extends SettingsAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        // onCreate only inflates the layout; every picker is wired in onFetched.
        setContentView(R.layout.settings_display);
    }

    @Override
    protected void onFetched(DataMap config) {
        // Passes grey100_color_needle as the default for BACKGROUND_COLOR; each line pairs its key
        // with its own layout and preview ids.
        SettingsUtil.setUpColorPicker(this,   true, "BACKGROUND_COLOR",  config, getResources().getColor(R.color.grey100_color_needle), R.array.color_main_array, R.string.backgroundColor, R.id.colorlayout, R.id.preview_bg_color_panel);
        SettingsUtil.setUpColorPicker(this,   true, "BORDER_COLOR",      config, getResources().getColor(R.color.purple400_color_widgets_border), R.array.color_main_array, R.string.borderColor, R.id.colorborderlayout, R.id.preview_border_color_panel);
        SettingsUtil.setUpColorPicker(this,   true, "TEXT_COLOR",        config, getResources().getColor(R.color.grey900_color_watch_background), R.array.color_main_array, R.string.textColor, R.id.colortextlayout, R.id.preview_text_color_panel);
    }

}
