/*
 * A single Robolectric run that prints the companion screen as text and writes PNGs under target/,
 * with no assertions. It reuses CompanionConfigTest's open, row, collect and drawn and
 * WatchSettingsTest's find and picker. It walks every card and row, printing each row's visible
 * title, description and hint and each control's state. It then picks a text colour swatch and
 * turns on 12-hour mode, applies the Default preset, and places a home-screen widget, printing the
 * data item and the preview's drawn texts along the way. It has no @Before, so it sets the welcome
 * flag itself, and it sets the phone battery before the screen opens.
 */
package fr.beldelin.wear.watch.digital;

import static fr.beldelin.wear.watch.digital.CompanionConfigTest.collect;
import static fr.beldelin.wear.watch.digital.CompanionConfigTest.drawn;
import static fr.beldelin.wear.watch.digital.CompanionConfigTest.row;
import static fr.beldelin.wear.watch.digital.WatchHost.idle;
import static fr.beldelin.wear.watch.digital.WatchHost.readConfig;
import static fr.beldelin.wear.watch.digital.settings.WatchSettingsTest.find;
import static fr.beldelin.wear.watch.digital.settings.WatchSettingsTest.picker;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.digital.color.ColorPanelView;
import fr.beldelin.wear.watch.digital.color.ColorPickerSwatch;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;

/** The phone start (README): companion settings, preview, Default preset, home-screen widget. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class PhoneStarter {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the welcome was gone through on the first start; the phone's battery.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AbstractWatchFaceCompanionConfigActivity.PREF_WELCOME_DONE, true).apply();
        // The battery is a sticky broadcast sent before the screen opens, so the activity reads it
        // during creation.
        WatchHost.setBattery(76);
        Activity activity = CompanionConfigTest.open(null);
        ViewGroup cards = activity.findViewById(R.id.cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Each child of cards is expected to contain a card_title TextView; the cards are
            // printed in layout order.
            System.out.println("[" + ((TextView) cards.getChildAt(i).findViewById(R.id.card_title)).getText() + "]");
            List<View> controls = new ArrayList<>();
            collect(cards.getChildAt(i), R.id.row_control, controls);
            for (View control : controls) {
                StringBuilder line = new StringBuilder(" ");
                for (int id : new int[]{R.id.row_title, R.id.row_desc, R.id.row_hint}) {
                    // Uses the same grandparent layout assumption as CompanionConfigTest.row.
                    TextView text = ((View) control.getParent().getParent()).findViewById(id);
                    // Hidden texts add nothing, so a row prints only its visible title,
                    // description and hint.
                    line.append(text.getVisibility() == View.VISIBLE ? " " + text.getText() + " |" : "");
                }
                for (int c = 0; c < ((ViewGroup) control).getChildCount(); c++) {
                    View view = ((ViewGroup) control).getChildAt(c);
                    // The order of the checks matters: CompoundButton is tested before TextView
                    // because it extends TextView. A view of any other type adds nothing.
                    line.append(view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]")
                            : view instanceof Spinner ? " <" + ((Spinner) view).getSelectedItem() + ">"
                            : view instanceof TextView ? " (" + ((TextView) view).getText() + ")"
                            : view instanceof ColorPanelView ? String.format(" #%08X", ((ColorPanelView) view).getColor()) : "");
                }
                System.out.println(line);
            }
        }
        // The decor view is measured at 480x2400 so the whole list fits in one image.
        png(activity.getWindow().getDecorView(), "phone-settings", 480, 2400);

        System.out.println("\n== A text colour swatch picked, 12-hour time switched on");
        row(activity, R.string.textColor, 0).performClick();
        idle();
        // Clicks the sixth swatch, at index 5 of the swatches found in the picker's view tree.
        find(picker((FragmentActivity) activity), ColorPickerSwatch.class, new ArrayList<>()).get(5).performClick();
        idle();
        row(activity, R.string.twelveMode, 0).performClick();
        idle();
        // The data item now holds the picked colour and TWELVE_MODE.
        System.out.println("watch config item: " + readConfig());
        View preview = ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        System.out.println("preview draws (text#colour): " + drawn(preview));
        // The preview was already laid out at 400x400 by drawn, and png measures it again at the
        // same size.
        png(preview, "phone-preview", 400, 400);

        System.out.println("\n== Default preset applied");
        ArrayList<View> presets = new ArrayList<>();
        cards.findViewsWithText(presets, "Default", View.FIND_VIEWS_WITH_TEXT);
        // Applying the preset redraws the preview, so the texts printed next reflect the preset's
        // values.
        presets.get(0).performClick();
        idle();
        System.out.println("watch config item: " + readConfig() + "\npreview draws: " + drawn(preview));

        System.out.println("\n== Home-screen widget");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WatchFaceWidgetProvider.class, R.layout.widget_face);
        System.out.println("widget " + id + " shows " + shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id));
        // render returns a Bitmap of the face, so the Bitmap overload of WatchHost.png writes it
        // directly.
        WatchHost.png(WatchFaceWidgetProvider.render(app), "phone-widget");
        System.out.println("wrote target/phone-widget.png");
    }

    private static void png(View view, String name, int width, int height) throws Exception {
        // Measuring with EXACTLY before layout gives a view that was never laid out the requested
        // size; WatchHost.png reads getWidth and getHeight and never goes below 1.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        WatchHost.png(view, name);
        System.out.println("wrote target/" + name + ".png");
    }
}
