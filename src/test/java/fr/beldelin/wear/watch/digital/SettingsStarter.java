/*
 * MainSettingsActivity is built on its own, then SettingsDisplayActivity is built from the intent
 * that WatchSettingsTest.open returns for menu entry 0, so the run depends on the menu's order.
 * The only state between the screens and the printed result is the config data item, read back
 * with readConfig. Runs under WearApplication rather than the phone application.
 */
package fr.beldelin.wear.watch.digital;

import static fr.beldelin.wear.watch.digital.WatchHost.idle;
import static fr.beldelin.wear.watch.digital.WatchHost.readConfig;
import static fr.beldelin.wear.watch.digital.settings.WatchSettingsTest.find;
import static fr.beldelin.wear.watch.digital.settings.WatchSettingsTest.labels;
import static fr.beldelin.wear.watch.digital.settings.WatchSettingsTest.open;
import static fr.beldelin.wear.watch.digital.settings.WatchSettingsTest.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.beldelin.wear.watch.digital.color.ColorPickerSwatch;
import fr.beldelin.wear.watch.digital.settings.MainSettingsActivity;
import fr.beldelin.wear.watch.digital.settings.SettingsDisplayActivity;
import fr.beldelin.wear.watch.framework.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Start of the watch settings: opens the settings menu as the watch face's configuration, prints
 * its rows, opens Display, picks a colour in its picker and prints the config item's new value.
 * Writes target/settings-*.png of each screen (real pixels with -Drobolectric.graphicsMode=NATIVE).
 * Run: mvn -q test -Dtest=SettingsStarter
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class SettingsStarter {

    private static void png(View view, String name) throws Exception {
        // Prints the file name indented under the screen's listing.
        WatchHost.png(view, name);
        System.out.println("  [" + name + ".png]");
    }

    @Test
    public void start() throws Exception {
        MainSettingsActivity menu = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
        System.out.println("Settings menu:");
        for (String label : labels(menu)) {
            System.out.println("  " + label);
        }
        png(menu.getWindow().getDecorView(), "settings-main");

        // Entry 0 of the menu gives the intent that opens Display.
        Activity display = Robolectric.buildActivity(SettingsDisplayActivity.class, open(menu, 0)).setup().get();
        idle();
        System.out.println("Display:");
        View content = display.findViewById(android.R.id.content);
        // find collects every TextView under the content root in tree order.
        for (TextView text : find(content, TextView.class, new ArrayList<>())) {
            System.out.println("  " + text.getText());
        }
        png(display.getWindow().getDecorView(), "settings-display");

        ((ViewGroup) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // The click above targets the first child three levels below the content's first child,
        // which is tied to Display's layout nesting. This idle lets the picker it opens appear
        // before picker looks it up.
        idle();
        View picker = picker((SettingsDisplayActivity) display);
        png(picker, "settings-colorpicker");
        System.out.println("Picked the third colour");
        // The third swatch, at index 2, is written to BACKGROUND_COLOR, which is printed as hex.
        find(picker, ColorPickerSwatch.class, new ArrayList<>()).get(2).performClick();
        idle();
        System.out.println("Config item: BACKGROUND_COLOR = " + Utils.colorToHexString(readConfig().getInt("BACKGROUND_COLOR")));
    }
}
