/*
 * Widget settings menu that lists a left and a right widget row with icons in a
 * CustomRecyclerAdapter. A tap comes back here through Controller and starts SettingsWidgets with
 * extras that say which widget was picked. The extras hold a numeric id, the DataMap key, the
 * matching hide key and a default of 7, stored under the public INTENT_* names that the started
 * activity can read.
 */
package fr.beldelin.wear.watch.digital.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableRecyclerView;
import android.widget.TextView;

import fr.beldelin.wear.watch.digital.Logger;
import fr.beldelin.wear.watch.digital.R;

public class SettingsTopWidgets extends Activity implements IController {

    private CustomRecyclerAdapter mCustomRecyclerAdapter;
    private WearableRecyclerView mWearableRecyclerView;
    private TextView mHeader;

    /**
     * Public so the receiving activity can look up extras under the same names.
     */
    public static final String INTENT_ID = "DATA_ID";
    public static final String INTENT_KEY = "DATA_KEY";
    public static final String INTENT_DEFAULT = "DATA_DEFAULT";
    public static final String INTENT_KEY_HIDE = "DATA_KEY_HIDE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("");

        // Reuses the settings_color layout and retitles its header for widgets.
        setContentView(R.layout.settings_color);

        mHeader = (TextView) findViewById(R.id.header);
        mHeader.setText(R.string.config_widgets);
        mWearableRecyclerView = (WearableRecyclerView) findViewById(R.id.recycler_view);

        ScalingOffsettingHelper scalingOffsettingHelper = new ScalingOffsettingHelper();
        mWearableRecyclerView.setCenterEdgeItems(true);
        mWearableRecyclerView.setOffsettingHelper(scalingOffsettingHelper);
        mWearableRecyclerView.setHasFixedSize(true);

        String[] colors = this.getResources().getStringArray(R.array.widgets_array);
        // Two icons in the index order of widgets_array; the label count sets the row count.
        int [] images = new int[] {
                R.drawable.config_wleft,      // Widget Left
                R.drawable.config_wright      // Widget Right
        };

        mCustomRecyclerAdapter = new CustomRecyclerAdapter(colors, images, new Controller(this));

        mWearableRecyclerView.setAdapter(mCustomRecyclerAdapter);

    }


    @Override
    public void itemSelected(int position) {
        Intent intent = new Intent(this, SettingsWidgets.class);

        // Position 0 is the left widget and 1 the right, in widgets_array order. Any other
        // position adds no extras, but SettingsWidgets is still started.
        switch (position) {
            case 0:
                intent.putExtra(INTENT_ID,0);
                intent.putExtra(INTENT_KEY, "WIDGET_LEFT");
                intent.putExtra(INTENT_KEY_HIDE, "WIDGET_LEFT_HIDE");
                // Both widgets are sent the same default of 7.
                intent.putExtra(INTENT_DEFAULT, 7);
                break;
            case 1:
                intent.putExtra(INTENT_ID,1);
                intent.putExtra(INTENT_KEY, "WIDGET_RIGHT");
                intent.putExtra(INTENT_KEY_HIDE, "WIDGET_RIGHT_HIDE");
                intent.putExtra(INTENT_DEFAULT, 7);
                break;
        }

        startActivity(intent);
    }

}
