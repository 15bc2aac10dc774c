/*
 * Top-level settings menu. onCreate picks the menu from the SDK level and the phone's Play Store
 * availability. It builds labels from a string array and a matching icon array, then gives both to
 * a CustomRecyclerAdapter whose taps come back to itemSelected through a Controller. itemSelected
 * repeats the same two-flag branching and maps the row position to the activity to start, so
 * labels, icons and switch cases must stay in the same order. The flags are static fields set in
 * onCreate, so itemSelected relies on onCreate having run first.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.view.WearableRecyclerView;

import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.digital.CompagnionCheckActivity;
import fr.beldelin.wear.watch.digital.CompagnionRateActivity;
import fr.beldelin.wear.watch.digital.CompagnionWFActivity;
import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.frameworkwear.settings.SettingsOldColorActivity;

public class SettingsMain extends Activity implements IController {

    private CustomRecyclerAdapter mCustomRecyclerAdapter;
    private WearableRecyclerView mWearableRecyclerView;

    /**
     * Static, so every instance shares it and sees the value from the most recent onCreate.
     * itemSelected reads it to follow the same menu that was built.
     */
    private static boolean mIsIphone = false;
    /**
     * Set in onCreate; it is true at API 24 (Android N) or above and selects one of the two larger
     * menus.
     */
    private static boolean mIsWear2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        setContentView(R.layout.settings_main);

        mWearableRecyclerView = (WearableRecyclerView) findViewById(R.id.recycler_view);

        ScalingOffsettingHelper scalingOffsettingHelper = new ScalingOffsettingHelper();
        // Lets the first and last rows scroll to the center. ScalingOffsettingHelper shrinks each
        // row by its distance from the center, down to 35% size at most.
        mWearableRecyclerView.setCenterEdgeItems(true);
        mWearableRecyclerView.setOffsettingHelper(scalingOffsettingHelper);
        // The row count does not change after the adapter is set.
        mWearableRecyclerView.setHasFixedSize(true);

        String[] colors;
        int[] images;
        mIsWear2 = (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N);
        // A phone without the Play Store is treated as a paired iPhone
        mIsIphone = (PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext()) == PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE);
        // There are three menus: 7 rows for Wear 2 with an iPhone, 10 rows for Wear 2 with an
        // Android phone, and 2 rows below N.
        if (mIsWear2) {
            if (mIsIphone) {
                colors = this.getResources().getStringArray(R.array.generaliphone_array);
                // Seven icons in the index order of generaliphone_array; compared with the Android
                // menu, this menu has no refresh, weather or more rows.
                images = new int[]{
                        R.drawable.config_colors,       // Display
                        R.drawable.config_widgets,      // Widget
                        R.drawable.config_ambient,      // Ambient
                        R.drawable.config_settings,     // General
                        R.drawable.config_interactivity,          // Interactivity
                        R.drawable.config_wf,           // Watchface
                        R.drawable.config_rate          // Rate
                };
            } else {
                colors = this.getResources().getStringArray(R.array.general_array);
                // Ten icons in the index order of general_array.
                images = new int[]{
                        R.drawable.config_colors,       // Display
                        R.drawable.config_widgets,      // Widget
                        R.drawable.config_refresh,      // Refresh
                        R.drawable.config_weather,      // Weather
                        R.drawable.config_ambient,      // Ambient
                        R.drawable.config_settings,     // General
                        R.drawable.config_interactivity,          // Interactivity
                        R.drawable.config_more,         // More
                        R.drawable.config_wf,           // Watchface
                        R.drawable.config_rate          // Rate
                };
            }
        } else {
            colors = this.getResources().getStringArray(R.array.generalwear1_array);
            // Below N only two rows are shown: display and more.
            images = new int[]{
                    R.drawable.config_colors,       // Display
                    R.drawable.config_more          // More
            };
        }

        // The label array sets the row count, so each string array may not be longer than its icon
        // array.
        mCustomRecyclerAdapter = new CustomRecyclerAdapter(colors, images, new Controller(this));

        mWearableRecyclerView.setAdapter(mCustomRecyclerAdapter);

    }


    @Override
    public void itemSelected(int position) {

        if (mIsWear2) {
            if (mIsIphone) {
                // The positions follow the seven-row iPhone menu built in onCreate.
                switch (position) {
                    // All the items has been defined by order in the resource file
                    case 0:
                        startActivity(new Intent(this, SettingsDisplay.class));
                        break;
                    case 1:
                        startActivity(new Intent(this, SettingsTopWidgets.class));
                        break;
                    case 2:
                        startActivity(new Intent(this, SettingsAmbient.class));
                        break;
                    case 3:
                        startActivity(new Intent(this, SettingsGeneral.class));
                        break;
                    case 4:
                        startActivity(new Intent(this, SettingsInteractivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(this, CompagnionWFActivity.class));
                        break;

                    // Catches position 6, the Rate row, and any other value.
                    default:
                        startActivity(new Intent(this, CompagnionRateActivity.class));
                }
            } else {
                // The positions follow the ten-row menu; positions 2, 3 and 7 exist only here.
                switch (position) {
                    // All the items has been defined by order in the resource file
                    case 0:
                        startActivity(new Intent(this, SettingsDisplay.class));
                        break;
                    case 1:
                        startActivity(new Intent(this, SettingsTopWidgets.class));
                        break;
                    case 2:
                        startActivity(new Intent(this, SettingsRefresh.class));
                        break;
                    case 3:
                        startActivity(new Intent(this, SettingsWeather.class));
                        break;
                    case 4:
                        startActivity(new Intent(this, SettingsAmbient.class));
                        break;
                    case 5:
                        startActivity(new Intent(this, SettingsGeneral.class));
                        break;
                    case 6:
                        startActivity(new Intent(this, SettingsInteractivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(this, CompagnionCheckActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(this, CompagnionWFActivity.class));
                        break;

                    // Catches position 9, the Rate row, and any other value.
                    default:
                        startActivity(new Intent(this, CompagnionRateActivity.class));
                }
            }
        } else  {
            switch (position) {
                // All the items has been defined by order in the resource file
                case 0:
                    // Before N, the first row opens SettingsOldColorActivity rather than SettingsDisplay.
                    startActivity(new Intent(this, SettingsOldColorActivity.class));
                    break;

                // Catches position 1, the More row, which opens the same CompagnionCheckActivity
                // as row 7 of the ten-row menu.
                default:
                    startActivity(new Intent(this, CompagnionCheckActivity.class));
            }
        }
    }



}
