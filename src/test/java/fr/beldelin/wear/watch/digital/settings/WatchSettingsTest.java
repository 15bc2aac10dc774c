/*
 * Opens the watch's settings screens in Robolectric and checks what they list, what they start and
 * what they write to the face's config, read back with WatchHost.readConfig. row binds one menu
 * row through the list's own adapter without a layout pass, and labels and open build on it to
 * read labels and click rows, while find searches view trees and picker reaches the window of the
 * colour picker a colour row shows. Tests flip platform switches (an iPhone pairing, SDK 23, owned
 * purchases), and tearDown resets them after each test. The cases cover both wear 2 menu layouts
 * and the wear 1 one, the display and widget screens, the legacy colour list, and the donation and
 * purchase paths.
 */
package fr.beldelin.wear.watch.digital.settings;

import static fr.beldelin.wear.watch.digital.WatchHost.idle;
import static fr.beldelin.wear.watch.digital.WatchHost.putConfig;
import static fr.beldelin.wear.watch.digital.WatchHost.readConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.digital.CompagnionCheckActivity;
import fr.beldelin.wear.watch.digital.CompagnionWFActivity;
import fr.beldelin.wear.watch.digital.R;
import fr.beldelin.wear.watch.digital.WearApplication;
import fr.beldelin.wear.watch.digital.color.ColorPickerSwatch;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.InAppPremiumManager;
import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.settings.SettingsOldColorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The watch settings menu, its screens, the legacy colour list and the donation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class WatchSettingsTest {

    @After
    public void tearDown() {
        PlayStoreAvailability.setIphonePairedForTest(false);
        BillingClient.setOwnedPurchasesForTest();
        // These are static fields, so a value a test sets would otherwise carry into later tests;
        // after every test the watch is back to no iPhone, no owned purchases and SDK 35.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /** The menu row's view, bound by the menu's own adapter. */
    public static View row(Activity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        // View type 0 is used for every row; binding a fresh holder gives the row as the adapter
        // builds it, whether or not the list has laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static List<String> labels(Activity menu) {
        List<String> labels = new ArrayList<>();
        // The count comes from the adapter, so rows outside the visible area are listed too.
        for (int i = 0; i < ((RecyclerView) menu.findViewById(R.id.recycler_view)).getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(menu, i).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    /** Taps the menu row and returns the screen it starts. */
    public static Intent open(Activity menu, int position) {
        row(menu, position).findViewById(R.id.layout).performClick();
        // Null when the click started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Depth-first, checking each view before its children, so matches follow tree order; they are
     * added to found, which is returned so calls can be chained.
     */
    public static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The window of the colour picker that a colour row opens. */
    public static View picker(android.support.v4.app.FragmentActivity screen) {
        // Needs the dialog tagged colorpicker to be showing; its decor view is returned so find
        // can reach the swatches.
        return ((android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("colorpicker")).getDialog().getWindow().getDecorView();
    }

    private static String str(int id) {
        return AbstractWearApplication.getInstance().getString(id);
    }

    @Test
    public void wear2AndroidMenuListsEveryScreenAndOpensThem() {
        MainSettingsActivity menu = Robolectric.setupActivity(MainSettingsActivity.class);
        List<String> labels = labels(menu);
        // With an Android pairing and SDK 35 the menu has 13 rows: refresh at 3 and donate at 12.
        assertEquals(13, labels.size());
        assertEquals(str(R.string.config_refresh), labels.get(3));
        assertEquals(str(R.string.paid_donate), labels.get(12));
        assertEquals(SettingsUnitsActivity.class.getName(), open(menu, 4).getComponent().getClassName());
        // Row 8 starts the companion check screen.
        assertEquals(CompagnionCheckActivity.class.getName(), open(menu, 8).getComponent().getClassName());
    }

    @Test
    public void wear2IphoneMenuDropsRefreshUnitsAndCheck() {
        PlayStoreAvailability.setIphonePairedForTest(true);
        MainSettingsActivity menu = Robolectric.setupActivity(MainSettingsActivity.class);
        List<String> labels = labels(menu);
        // Paired with an iPhone, three rows go (13 to 10), refresh among them, so later rows move
        // up and row 6 now opens CompagnionWFActivity.
        assertEquals(10, labels.size());
        assertFalse(labels.contains(str(R.string.config_refresh)));
        assertEquals(CompagnionWFActivity.class.getName(), open(menu, 6).getComponent().getClassName());

        // The widget slots are complication chooser buttons: the right one sets WIDGET_RIGHT to 8, asks for slot 1.
        SettingsWidgetActivity widgets = Robolectric.buildActivity(SettingsWidgetActivity.class, open(menu, 1)).setup().get();
        idle();
        // Buttons are collected in tree order, and the second one is the right slot.
        find(widgets.findViewById(android.R.id.content), Button.class, new ArrayList<>()).get(1).performClick();
        idle();
        assertEquals(8, readConfig().getInt("WIDGET_RIGHT"));
        assertEquals(1, shadowOf(widgets).getNextStartedActivityForResult().intent.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1));
    }

    @Test
    public void wear1MenuOpensTheLegacyColourListWhichWritesTheBorderColour() {
        // SDK 23 gives the wear 1 menu, which has only 4 rows.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        MainSettingsActivity menu = Robolectric.setupActivity(MainSettingsActivity.class);
        assertEquals(4, labels(menu).size());
        Intent intent = open(menu, 0);
        assertEquals(SettingsOldColorActivity.class.getName(), intent.getComponent().getClassName());

        SettingsOldColorActivity colours = Robolectric.buildActivity(SettingsOldColorActivity.class, intent).setup().get();
        row(colours, 1).findViewById(R.id.layout).performClick();
        idle();
        // The expected value is the colour at index 1 of color_main_array, matching the row
        // clicked.
        int expected = colours.getResources().obtainTypedArray(R.array.color_main_array).getColor(1, 0);
        assertEquals(expected, readConfig().getInt("BORDER_COLOR"));
        // The list finishes once the colour is written.
        assertTrue(colours.isFinishing());
    }

    @Test
    public void displayScreenShowsAndWritesColourAndSwitch() {
        MainSettingsActivity menu = Robolectric.setupActivity(MainSettingsActivity.class);
        SettingsDisplayActivity display = Robolectric.buildActivity(SettingsDisplayActivity.class, open(menu, 0)).setup().get();
        idle();
        View content = display.findViewById(android.R.id.content);
        // The first row is the background colour.
        ((ViewGroup) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        // Swatch 2 in the picker writes colour 2 of color_main_array as the background.
        find(picker(display), ColorPickerSwatch.class, new ArrayList<>()).get(2).performClick();
        idle();
        assertEquals(display.getResources().obtainTypedArray(R.array.color_main_array).getColor(2, 0), readConfig().getInt("BACKGROUND_COLOR"));

        Switch roundDate = find(content, Switch.class, new ArrayList<>()).get(0);
        // ROUND_DATE starts unset, so the switch shows off; one click writes 1.
        assertFalse(roundDate.isChecked());
        roundDate.performClick();
        idle();
        assertEquals(1, readConfig().getInt("ROUND_DATE"));
    }

    @Test
    public void widgetSpinnerShowsTheStoredTypeAndWritesTheChosenTypeWithBillingUnpaid() {
        putConfig("WIDGET_LEFT", BaseConfig.WIDGET_TYPE_WATCH);
        MainSettingsActivity menu = Robolectric.setupActivity(MainSettingsActivity.class);
        SettingsWidgetActivity widgets = Robolectric.buildActivity(SettingsWidgetActivity.class, open(menu, 1)).setup().get();
        idle();

        Spinner left = find(widgets.findViewById(android.R.id.content), Spinner.class, new ArrayList<>()).get(0);
        // A stored WIDGET_TYPE_WATCH shows as spinner position 4, the position
        // BaseConfig.getWrappedWidget maps to that type.
        assertEquals(4, left.getSelectedItemPosition());
        View name = ((ViewGroup) left.getParent()).getChildAt(0);
        // The row's name label is laid out with a width and sits wholly above the spinner.
        assertTrue(name.getWidth() > 0 && name.getBottom() <= left.getTop());
        // A premium row: this face is not premium-based, so unpaid users may change it.
        assertTrue(left.isEnabled());
        // The listener is called directly with position 2, which writes the weather type.
        left.getOnItemSelectedListener().onItemSelected(left, null, 2, 2);
        idle();
        assertEquals(BaseConfig.WIDGET_TYPE_WEATHER, readConfig().getInt("WIDGET_LEFT"));
    }

    @Test
    public void donationRowOpensThePurchaseDialogWhoseProductsAreNotSoldHere() {
        MainSettingsActivity menu = Robolectric.setupActivity(MainSettingsActivity.class);
        row(menu, 12).findViewById(R.id.layout).performClick();
        idle();
        // The donation row shows a platform DialogFragment tagged premiumDialog, not a support one
        // like the colour picker.
        View dialog = ((DialogFragment) menu.getFragmentManager().findFragmentByTag("premiumDialog")).getView();
        assertEquals(str(R.string.paid_donate), ((TextView) dialog.findViewById(R.id.premium_title)).getText().toString());
        TextView candy = dialog.findViewById(R.id.paid_candy);
        // The candy button shows its price formatted into the paid_candy string.
        assertEquals(menu.getString(R.string.paid_candy, "0.99 €"), candy.getText().toString());
        candy.performClick();
        // No product details are available here, so the click only shows a toast.
        assertEquals(str(R.string.billing_querydetails_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseFailingTheKeyCheckStaysUnpaid() throws Exception {
        // This owned purchase's signature does not pass the key check.
        BillingClient.setOwnedPurchasesForTest(new Purchase("{\"productId\":\"sku_wcandy\"}", "c2lnbmF0dXJl"));
        Robolectric.setupActivity(MainSettingsActivity.class);
        idle();
        // So PREMIUM_PREF stays false after the menu has started.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AbstractWearApplication.getInstance()).getBoolean(InAppPremiumManager.PREMIUM_PREF, false));
    }
}
