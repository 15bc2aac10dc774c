/*
 * Builds the phone-side settings screen of the digital face as a sequence of cards: visuals,
 * widgets, shortcuts, refresh, units, ambient, weather and general options. Most pickers bind a
 * key to the incoming DataMap with a default value. mForWatch gates every watch-only picker, so
 * without it each card shows only part of its pickers and the ambient card is skipped. The base
 * implementation runs only after all these cards exist.
 */
package fr.beldelin.wear.watch.digital;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFaceConfig;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.frameworkmobile.activity.maps.MapsActivity;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;

/**
 * The phone-side config activity of the digital watch face.
 */
public class WatchFaceCompanionConfigActivity extends AbstractWatchFaceCompanionConfigActivity {

    @Override
    protected String getInAppPurchasePublicKey() {
        // The three fragments must be joined in exactly this order to rebuild the key.
        return WatchFaceConfig.base64EncodedPublicKey1 + WatchFaceConfig.base64EncodedPublicKey2 + WatchFaceConfig.base64EncodedPublicKey3;
    }

    @Override
    protected AbstractPresetFragment getPresetFragmentInstance() {
        // A fresh fragment is returned on each call, so no fragment instance is shared between
        // calls.
        return new PresetFragment();
    }

    /**
     * Each addCard result receives the pickers that follow it until card is reassigned, so a
     * picker lands in whichever section was created last.
     */
    @Override
    protected void setUpAllPickersImpl(DataMap config) {
        // Shape part
        CardContainer card = addCard(R.string.titleVisual, false, true);
        addColor(card, false, R.string.backgroundColor, R.array.color_main_array, WatchFaceConfig.KEY_BACKGROUND_COLOR, config, R.color.grey100_color_needle);
        addColor(card, false, R.string.borderColor, R.array.color_main_array, WatchFaceConfig.KEY_BORDER_COLOR, config, R.color.purple400_color_widgets_border);
        addColor(card, false, R.string.textColor, R.array.color_main_array, WatchFaceConfig.KEY_TEXT_COLOR, config, R.color.grey900_color_watch_background);
        // The default 0 matches ROUND_DATE=0 in the Default preset.
        addSwitch(card, true, R.string.roundDate, WatchFaceConfig.KEY_ROUND_DATE, config, 0);

        // Widget part
        card = addCard(R.string.titleWidgets, true, true);

        // When mForWatch is false this block is skipped, leaving the widgets card with only the
        // background restriction entry added below.
        if (mForWatch) {
            // Default widgets (weather and phone battery) match WIDGET_LEFT and WIDGET_RIGHT in the
            // Default preset.
            addWidgetSpinner(card, true, R.string.widgetLeft, R.array.widget_arrays, true, WatchFaceConfig.KEY_WIDGET_LEFT, config, BaseConfig.WIDGET_TYPE_WEATHER);
            addWidgetSpinner(card, true, R.string.widgetRight, R.array.widget_arrays, true, WatchFaceConfig.KEY_WIDGET_RIGHT, config, BaseConfig.WIDGET_TYPE_MOBILE);
            addInfo(card, R.string.moreData, R.string.moreDataSmall, R.string.moreDataDesc);
            addFitConnection(card);
        }

        addBackgroundRestriction(card);

        // Shortcut part
        card = addCard(R.string.titleShortcuts, true, true);

        // When mForWatch is false this card holds only the hide-shortcut switch below.
        if (mForWatch) {
            addDescriptor(card, R.string.shortcutsDesc);
            // The defaults match the four SHORTCUT_ values in the Default preset.
            addSpinner(card, true, R.string.shortcutTLeft, R.array.shortcut_arrays, WatchFaceConfig.KEY_SHORTCUT_TLEFT, config, BaseConfig.SHORTCUT_FLASHLIGHT);
            addSpinner(card, true, R.string.shortcutTRight, R.array.shortcut_arrays, WatchFaceConfig.KEY_SHORTCUT_TRIGHT, config, BaseConfig.SHORTCUT_TIMER);
            addSpinner(card, true, R.string.shortcutBLeft, R.array.shortcut_arrays, WatchFaceConfig.KEY_SHORTCUT_BLEFT, config, BaseConfig.SHORTCUT_DESKCLOCK);
            addSpinner(card, true, R.string.shortcutBRight, R.array.shortcut_arrays, WatchFaceConfig.KEY_SHORTCUT_BRIGHT, config, BaseConfig.SHORTCUT_STOPWATCH);
        }

        // WatchFaceConfig has no constant for SHORTCUT_HIDE, so the key is written directly here;
        // its default 0 matches the preset.
        addSwitch(card, true, R.string.hideShortcut, "SHORTCUT_HIDE", config, 0);

        // Refresh part
        card = addCard(R.string.titleRefresh, true);

        // The default 1 matches WEATHER_REFRESH=1 in the Default preset, as the default 2 does for
        // HEART_REFRESH below.
        addSpinner(card, false, R.string.weatherRefresh, R.array.weatherRefresh_arrays, "WEATHER_REFRESH", config, 1);

        if (mForWatch) {
            addSpinner(card, false, R.string.heartRefresh, R.array.heartRefresh_arrays, "HEART_REFRESH", config, 2);
        }

        // Unit part
        card = addCard(R.string.titleUnits, true);

        addSpinner(card, false, R.string.weatherUnit, R.array.weatherUnit_arrays, "WEATHER_UNIT", config, 0);

        // The ambient card is created inside this branch, so it is absent entirely when mForWatch
        // is false.
        if (mForWatch) {
            addSpinner(card, false, R.string.distanceUnit, R.array.distanceUnit_arrays, "DISTANCE_UNIT", config, 0);

            // Ambient part
            card = addCard(R.string.titleAmbient, true);

            // The defaults 0 for AMBIENT_FULL and AMBIENT_KEEP and 1 for AMBIENT_DECO match the
            // Default preset.
            addSpinner(card, true, R.string.ambientFull, R.string.ambientFullDesc, R.array.ambientFull_arrays, "AMBIENT_FULL", config, 0);
            addColor(card, false, R.string.ambientColor, R.string.ambientColorDesc, R.array.color_ambient_array, "AMBIENT_LUMINOSITY", config, R.color.white);
            addSwitch(card, false, R.string.ambientDeco, "AMBIENT_DECO", config, 1);
            addSwitch(card, true, R.string.ambientKeep, R.string.ambientKeepDesc, "AMBIENT_KEEP", config, 0);
        }

        // Weather specific part
        card = addCard(R.string.titleWeather, true);

        // Unlike the config-bound pickers, this switch and the provider spinner below take no
        // DataMap. Neither WEATHER_POSITION_MANUAL nor WEATHER_PROVIDER appears in the Default
        // preset.
        addSwitchForButton(card, true, R.string.position, R.string.positionDesc, "WEATHER_POSITION_MANUAL", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the shared MapsActivity from the clicked view's context, with an intent
                // that carries no extras.
                Intent i = new Intent(view.getContext(), MapsActivity.class);
                view.getContext().startActivity(i);
            }
        });

        addPrefSpinner(card, false, R.string.weatherProviderTitle, R.string.weatherProviderDesc, R.array.wprovider_arrays, "WEATHER_PROVIDER", 0);

        addUpdateWeatherNowButton(card);

        // Settings part
        card = addCard(R.string.titleGeneral, true);

        addSwitch(card, false, R.string.twelveMode, "TWELVE_MODE", config, 0);
        addSwitch(card, false, R.string.leadingZero, "LEADING_ZERO", config, 0);

        if (mForWatch) {
            addSpinner(card, false, R.string.screenOn, R.string.screenOnDesc, R.array.screenOn_arrays, "SCREEN_ON_DURATION", config, 0);
            addSwitch(card, false, R.string.vibrateBlueTooth, "VIBRATE_BLUETOOTH", config, 0);
            addSwitch(card, false, R.string.vibrate, "VIBRATE", config, 0);
            // This is called between the vibrate switch and the hours selector for VIBRATE_FROM
            // and VIBRATE_TO. Both of those keys default to 0, as in the preset.
            forceNoSeparator(card);
            addHoursSelector(card, "VIBRATE_FROM", "VIBRATE_TO", config, 0, 0);
            addSwitch(card, false, R.string.lefty, "LEFTY", config, 0);
            addSwitch(card, false, R.string.bigCard, "BIG_CARD", config, 0);
            addSwitch(card, false, R.string.transCard, "TRANSLUCENT_CARD", config, 0);
            addSwitch(card, false, R.string.hideAmbCard, "AMBIENT_HIDDEN_CARD", config, 0);
            // The interactivity card exists only for the watch; INTERACTIV_MODE defaults to 2,
            // matching the preset.
            card = addCard(R.string.titleInteractiv, true, true);
            addDescriptor(card, R.string.interactivDesc);
            addSpinner(card, true, R.string.interactivWidget, R.array.interactivity_arrays, "INTERACTIV_MODE", config, 2);
            addSwitch(card, true, R.string.touchAreas, "TOUCH_AREAS", config, 0);
            addSwitch(card, true, R.string.locker, R.string.lockerDesc, "LOCKER", config, 0);
        }

        // This runs after every card above has been added, so anything the base implementation
        // appends follows them.
        super.setUpAllPickersImpl(config);
    }

    /**
     * Both this flag and isPremiumBased are fixed to false for this face.
     */
    @Override
    public boolean isAdBased() {
        return false;
    }

    @Override
    public boolean isPremiumBased() {
        return false;
    }

}
