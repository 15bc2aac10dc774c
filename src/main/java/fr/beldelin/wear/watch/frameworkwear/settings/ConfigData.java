/*
 * Builds the rows of a watch settings screen from the config DataMap fetched by
 * AbstractSettingsActivity. Each row type turns one key into a view: colour panel, switch,
 * spinner, text or button. A setting row seeds its control from getValue(), and user changes go
 * out through activity.writeConfig. The held DataMap is never updated by these rows, so a row only
 * shows new values when the screen builds it again from a fresh fetch.
 */
package fr.beldelin.wear.watch.frameworkwear.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.color.ColorPanelView;
import fr.beldelin.wear.watch.digital.color.ColorPickerDialog;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.utils.OnItemSelectedListenerWrapper;
import fr.beldelin.wear.watch.frameworkwear.R;

/**
 * The rows of a watch settings screen. Each setting row reads its key from the config item (its
 * default when missing) and writes a change back; the first boolean of a setting row says whether
 * the user may change it (premium access), else the row is shown disabled.
 */
public class ConfigData {

    /**
     * Base of every row; the activity calls createView once per row, in list order, in setData.
     */
    public abstract static class ConfigItemType {
        final boolean mAvailable;
        final String mKey;
        final DataMap mConfig;
        final int mDefault;
        final int mLabel;

        /**
         * available decides whether the control is enabled, and defaultValue covers a key missing
         * from the config. Rows that are only text or a button pass 0 as the default, and their
         * createView never reads the value.
         */
        ConfigItemType(boolean available, String key, DataMap config, int defaultValue, int label) {
            mAvailable = available;
            mKey = key;
            mConfig = config;
            mDefault = defaultValue;
            mLabel = label;
        }

        /**
         * A config with no entry for mKey gives mDefault. For example, an empty DataMap fetched on
         * first run makes a switch with default 1 show as on.
         */
        int getValue() {
            return mConfig.getInt(mKey, mDefault);
        }

        abstract View createView(AbstractSettingsActivity activity);
    }

    /**
     * setTextSize(float) takes scaled pixels, so 16, 14 and 12 follow the user's font-size
     * setting.
     */
    private static TextView text(Context context, int textId, float size) {
        final TextView view = new TextView(context);
        view.setText(textId);
        view.setTextSize(size);
        return view;
    }

    /**
     * A vertical row gives the label the full width above the control. A horizontal row gives the
     * label width 0 with weight 1, so it fills whatever the control leaves over. The control is
     * added without params and keeps its own, such as the colour panel's fixed square.
     */
    private static LinearLayout row(Context context, int label, View control, int orientation) {
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        row.addView(text(context, label, 16), orientation == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(control);
        return row;
    }

    /** A colour row: a tap opens the colours of colorArray, the picked one is written. */
    public static class ColorConfigItem extends ConfigItemType {
        private final int mColorArray;

        public ColorConfigItem(boolean available, String key, DataMap config, int defaultColor, int colorArray, int label) {
            super(available, key, config, defaultColor, label);
            mColorArray = colorArray;
        }

        @Override
        View createView(final AbstractSettingsActivity activity) {
            final ColorPanelView panel = new ColorPanelView(activity);
            // 32 dp converted to pixels; at density 2.0 this is a 64 px square.
            final int side = (int) (32 * activity.getResources().getDisplayMetrics().density);
            panel.setLayoutParams(new LinearLayout.LayoutParams(side, side));
            panel.setColor(getValue());
            final LinearLayout row = row(activity, mLabel, panel, LinearLayout.HORIZONTAL);
            // Disabling the row stops taps, and the listener below also checks isEnabled, so an
            // unavailable row never opens the picker.
            row.setEnabled(mAvailable);
            row.setOnClickListener(v -> {
                if (!v.isEnabled()) {
                    return;
                }
                // The picker starts from the panel's colour rather than getValue(), so after a
                // first pick it opens on that pick and not on the stale fetched value. mDefault is
                // passed as well, alongside the current colour.
                ColorPickerDialog.show(activity, mLabel, mColorArray, mDefault, panel.getColor(), color -> {
                    // The panel is updated locally because mConfig keeps the old value. The write
                    // only reaches the data item asynchronously.
                    panel.setColor(color);
                    activity.writeConfig(mKey, color);
                });
            });
            return row;
        }
    }

    /** An on/off row, stored as 1 or 0. */
    public static class SwitchConfigItem extends ConfigItemType {
        public SwitchConfigItem(boolean available, String key, DataMap config, int defaultValue, int label) {
            super(available, key, config, defaultValue, label);
        }

        @Override
        View createView(final AbstractSettingsActivity activity) {
            final Switch aSwitch = new Switch(activity);
            aSwitch.setText(mLabel);
            // Only a stored 1 shows as on; 0 or any other number shows as off.
            aSwitch.setChecked(getValue() == 1);
            aSwitch.setEnabled(mAvailable);
            // The listener is attached after setChecked, so the initial state writes nothing. Only
            // user toggles write 1 or 0.
            aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.writeConfig(mKey, isChecked ? 1 : 0));
            return aSwitch;
        }
    }

    /**
     * A list row: the stored value is the position in arrayLabels, or with asWidgetConfig() the
     * widget type of that position. arrayDrawables (-1 for none) gives each entry its icon.
     */
    public static class SpinnerConfigItem extends ConfigItemType {
        private final int mArrayLabels;
        private final int mArrayDrawables;
        private boolean mWidget;

        public SpinnerConfigItem(boolean available, String key, DataMap config, int defaultValue, int label, int arrayLabels, int arrayDrawables) {
            super(available, key, config, defaultValue, label);
            mArrayLabels = arrayLabels;
            mArrayDrawables = arrayDrawables;
        }

        public SpinnerConfigItem asWidgetConfig() {
            mWidget = true;
            return this;
        }

        @Override
        View createView(final AbstractSettingsActivity activity) {
            // -1 means no icon array. The TypedArray is captured by the adapter and read each time
            // an entry is drawn.
            final TypedArray icons = mArrayDrawables == -1 ? null : activity.getResources().obtainTypedArray(mArrayDrawables);
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, activity.getResources().getStringArray(mArrayLabels)) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    final TextView view = (TextView) super.getView(position, convertView, parent);
                    if (icons != null) {
                        // A 0 fallback from getResourceId leaves the entry without a left icon.
                        view.setCompoundDrawablesWithIntrinsicBounds(icons.getResourceId(position, 0), 0, 0, 0);
                    }
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // The open list reuses getView so its entries carry the same icons as the
                    // closed spinner.
                    return getView(position, convertView, parent);
                }
            };
            final Spinner spinner = new Spinner(activity);
            spinner.setAdapter(adapter);
            // Widget mode maps the stored widget type to its list position with getWidgetIndex,
            // and the write below maps a position back with getWrappedWidget. Without it, a stored
            // 2 selects the third entry and picking the first entry writes 0. asWidgetConfig must
            // run before createView, since mWidget is read here.
            final int position = mWidget ? BaseConfig.getWidgetIndex(getValue()) : getValue();
            spinner.setSelection(position);
            spinner.setEnabled(mAvailable);
            // The wrapper is given the starting position along with the listener that writes the
            // chosen entry.
            spinner.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(position, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    activity.writeConfig(mKey, mWidget ? BaseConfig.getWrappedWidget(pos) : pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            }));
            return row(activity, mLabel, spinner, LinearLayout.VERTICAL);
        }
    }

    /** A paragraph of explanation heading a screen. */
    public static class HelperConfigItem extends ConfigItemType {
        /**
         * Always enabled with a default of 0; the key is kept but never read by createView.
         */
        public HelperConfigItem(String key, DataMap config, int text) {
            super(true, key, config, 0, text);
        }

        @Override
        View createView(AbstractSettingsActivity activity) {
            return text(activity, mLabel, 14);
        }
    }

    /** A small note under the row it explains. */
    public static class InnerHelperConfigItem extends ConfigItemType {
        public InnerHelperConfigItem(String key, DataMap config, int text) {
            super(true, key, config, 0, text);
        }

        @Override
        View createView(AbstractSettingsActivity activity) {
            // Smaller than a heading paragraph (12 sp against 14) and drawn at 70% opacity to set
            // it apart.
            final TextView view = text(activity, mLabel, 12);
            view.setAlpha(0.7f);
            return view;
        }
    }

    /** A button running the given action. */
    public static class ButtonConfigItem extends ConfigItemType {
        final View.OnClickListener mListener;

        /**
         * The public form is always enabled.
         */
        public ButtonConfigItem(String key, DataMap config, int text, View.OnClickListener listener) {
            this(true, key, config, text, listener);
        }

        /**
         * Package-level so RowButtonConfigItem can pass its own availability. The default is 0
         * because a button stores nothing.
         */
        ButtonConfigItem(boolean available, String key, DataMap config, int text, View.OnClickListener listener) {
            super(available, key, config, 0, text);
            mListener = listener;
        }

        @Override
        View createView(AbstractSettingsActivity activity) {
            final Button button = new Button(activity);
            button.setText(mLabel);
            button.setEnabled(mAvailable);
            button.setOnClickListener(mListener);
            return button;
        }
    }

    /** A setting row that is a button running the given action. */
    public static class RowButtonConfigItem extends ButtonConfigItem {
        /**
         * Unlike ButtonConfigItem's public constructor, this takes availability from the caller,
         * so the button can be shown disabled without premium access.
         */
        public RowButtonConfigItem(boolean available, String key, DataMap config, int text, View.OnClickListener listener) {
            super(available, key, config, text, listener);
        }
    }
}
