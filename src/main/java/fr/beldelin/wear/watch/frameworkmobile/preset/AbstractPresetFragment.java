/*
 * Keeps presets as pairs of a name and a preset string, and shows one button per preset in the
 * order they were added. A tap parses the string into a DataMap of ints and passes it to the
 * hosting companion activity's applyPreset, so the fragment must live inside that activity.
 */
package fr.beldelin.wear.watch.frameworkmobile.preset;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the face's presets in the companion settings; a tap applies one, writing all its keys.
 */
public abstract class AbstractPresetFragment extends Fragment {

    private final Map<String, String> mPresets = new LinkedHashMap<>();

    protected abstract void fillDefault();

    /**
     * A second preset with the same name replaces the first one's string but keeps its place in
     * the list.
     */
    protected void addDefaultPreset(String name, String preset) {
        mPresets.put(name, preset);
    }

    /**
     * "KEY=value;KEY=value;" into int keys.
     */
    public static DataMap parsePreset(String preset) {
        DataMap keys = new DataMap();
        for (String pair : preset.split(";")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped: "A=1; B =2;x;=3" gives A=1 and B=2. A
            // value that is not a number makes Integer.parseInt throw.
            if (eq > 0) {
                keys.putInt(pair.substring(0, eq).trim(), Integer.parseInt(pair.substring(eq + 1).trim()));
            }
        }
        return keys;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fillDefault runs only while the map is empty, so building the view again does not add
        // the presets twice.
        if (mPresets.isEmpty()) {
            fillDefault();
        }
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final Map.Entry<String, String> preset : mPresets.entrySet()) {
            Button button = new Button(getActivity());
            button.setText(preset.getKey());
            button.setOnClickListener(v -> ((AbstractWatchFaceCompanionConfigActivity) getActivity())
                    .applyPreset(parsePreset(preset.getValue())));
            list.addView(button);
        }
        return list;
    }
}
