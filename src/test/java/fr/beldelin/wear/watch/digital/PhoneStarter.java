package fr.beldelin.wear.watch.digital;

import static fr.beldelin.wear.watch.digital.CompanionConfigTest.collect;
import static fr.beldelin.wear.watch.digital.CompanionConfigTest.drawn;
import static fr.beldelin.wear.watch.digital.CompanionConfigTest.idle;
import static fr.beldelin.wear.watch.digital.CompanionConfigTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.digital.color.ColorPanelView;
import fr.beldelin.wear.watch.digital.color.ColorPickerDialog;
import fr.beldelin.wear.watch.digital.color.ColorPickerSwatch;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;

/**
 * The phone start: the companion settings under MobileApplication, a colour and a switch changed,
 * the watch's config item and the preview following, the Default preset, the home-screen widget.
 * Run: mvn -q test -Dtest=PhoneStarter (add -Drobolectric.graphicsMode=NATIVE on x86_64 for real
 * pixels in target/phone-*.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class PhoneStarter {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The welcome screens were gone through on the first start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AbstractWatchFaceCompanionConfigActivity.PREF_WELCOME_DONE, true).apply();
        // The phone's battery, as the system reports it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Activity activity = CompanionConfigTest.open(null);
        printCards(activity);
        png(activity.getWindow().getDecorView(), "phone-settings", 480, 2400);

        System.out.println("\n== Text colour: a swatch picked; 12-hour mode switched on");
        row(activity, R.string.textColor, 0).performClick();
        idle();
        ColorPickerDialog dialog = (ColorPickerDialog) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("colorpicker");
        List<View> swatches = new ArrayList<>();
        collectSwatches(dialog.getDialog().getWindow().getDecorView(), swatches);
        swatches.get(5).performClick();
        idle();
        row(activity, R.string.twelveMode, 0).performClick();
        idle();
        System.out.println("watch config item: " + CompanionConfigTest.watchConfig());
        View preview = ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        System.out.println("preview draws (text#colour): " + drawn(preview));
        png(preview, "phone-preview", 400, 400);

        System.out.println("\n== Default preset applied");
        ArrayList<View> presets = new ArrayList<>();
        activity.findViewById(R.id.cards).findViewsWithText(presets, "Default", View.FIND_VIEWS_WITH_TEXT);
        presets.get(0).performClick();
        idle();
        System.out.println("watch config item: " + CompanionConfigTest.watchConfig());
        System.out.println("preview draws: " + drawn(preview));

        System.out.println("\n== Home-screen widget");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WatchFaceWidgetProvider.class, R.layout.widget_face);
        System.out.println("widget " + id + " shows " + shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id));
        Bitmap widget = WatchFaceWidgetProvider.render(app);
        try (FileOutputStream out = new FileOutputStream(new File("target", "phone-widget.png"))) {
            widget.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/phone-widget.png");
    }

    private static void printCards(Activity activity) {
        ViewGroup cards = activity.findViewById(R.id.cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("[" + ((TextView) cards.getChildAt(i).findViewById(R.id.card_title)).getText() + "]");
            List<View> controls = new ArrayList<>();
            collect(cards.getChildAt(i), R.id.row_control, controls);
            for (View control : controls) {
                View row = (View) control.getParent().getParent();
                StringBuilder line = new StringBuilder("  ");
                for (int textId : new int[]{R.id.row_title, R.id.row_desc, R.id.row_hint}) {
                    TextView text = row.findViewById(textId);
                    if (text.getVisibility() == View.VISIBLE && text.getText().length() > 0) {
                        line.append(text.getText()).append(" | ");
                    }
                }
                for (int c = 0; c < ((ViewGroup) control).getChildCount(); c++) {
                    View view = ((ViewGroup) control).getChildAt(c);
                    if (view instanceof CompoundButton) {
                        line.append(((CompoundButton) view).isChecked() ? "[on] " : "[off] ");
                    } else if (view instanceof Spinner) {
                        line.append("<").append(((Spinner) view).getSelectedItem()).append("> ");
                    } else if (view instanceof TextView) {
                        line.append("(").append(((TextView) view).getText()).append(") ");
                    } else if (view instanceof ColorPanelView) {
                        line.append(String.format("#%08X ", ((ColorPanelView) view).getColor()));
                    }
                }
                System.out.println(line);
            }
        }
    }

    private static void collectSwatches(View view, List<View> found) {
        if (view instanceof ColorPickerSwatch) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSwatches(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void png(View view, String name, int width, int height) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + name + ".png");
    }
}
