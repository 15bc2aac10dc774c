/*
 * Wear watch face service whose engine builds a WatchFacePainterWear and registers the painter's
 * battery, widget, shortcut and locker regions as touch areas. It also sets system complication
 * providers for both dial widgets when paired with an iPhone, and fills missing configuration keys
 * with default widget types, shortcuts and colors. The base engine calls the protected hooks; this
 * class only supplies their content.
 */
package fr.beldelin.wear.watch.digital;

import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.frameworkwear.activity.ComplicationRequestActivity;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService;

public class WatchFaceService extends AbstractWatchFaceService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Inner class so the hooks can reach the service's resources and context through
     * WatchFaceService.this.
     */
    public class Engine extends AbstractWatchFaceService.AbstractEngine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            // Runs first because the cast below needs mPainter to be set, and to be a
            // WatchFacePainter, by the time the base onCreate returns.
            super.onCreate(holder);

            // Static field, so this setting holds for every ComplicationRequestActivity in the
            // process, not only for this engine.
            ComplicationRequestActivity.mAcceptRangeComplication = false;

            // Registers all four shortcut slots, both widgets, the battery area and the locker,
            // each through its own add method.
            WatchFacePainter painter = (WatchFacePainter)mPainter;
            addInteractiveArea(painter.mWBatteryWatch);
            addWidgetInteractiveArea(painter.mWidgetLeft);
            addWidgetInteractiveArea(painter.mWidgetRight);
            addShortcutInteractiveArea(painter.mShortcutBLeft);
            addShortcutInteractiveArea(painter.mShortcutBRight);
            addShortcutInteractiveArea(painter.mShortcutTRight);
            addShortcutInteractiveArea(painter.mShortcutTLeft);
            addLocker(painter.mLocker);
        }

        @Override
        protected AbstractWatchFacePainter createPainter() {

            // The painter gets the service's base context, this engine, and the engine's
            // mPathGiver and mConfig.
            return new WatchFacePainterWear(
                    WatchFaceService.this.getBaseContext(),
                    this,
                    mPathGiver,
                    mConfig);
        }

        @Override
        protected void initializeComplications() {
            // The base setup runs first; the iPhone branch then sets both dial complications to
            // short-text providers.
            super.initializeComplications();

            // Default system providers for the two widgets when paired with an iPhone
            if (mIsIphone) {
                setDefaultSystemComplicationProvider(WatchFacePainter.LEFT_DIAL_COMPLICATION, 7, ComplicationData.TYPE_SHORT_TEXT);
                setDefaultSystemComplicationProvider(WatchFacePainter.RIGHT_DIAL_COMPLICATION, 4, ComplicationData.TYPE_SHORT_TEXT);
            }
        }

        @Override
        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
            // Base keys are filled first, then this face's widget, shortcut and color keys.
            super.setDefaultValuesForMissingConfigKeys(config);

            // On iPhone both widgets default to the system complication; otherwise to the weather
            // and the phone battery.
            addIntKeyIfMissing(config, "WIDGET_LEFT", mIsIphone ? BaseConfig.WIDGET_TYPE_COMPLICATION : BaseConfig.WIDGET_TYPE_WEATHER);
            addIntKeyIfMissing(config, "WIDGET_RIGHT", mIsIphone ? BaseConfig.WIDGET_TYPE_COMPLICATION : BaseConfig.WIDGET_TYPE_MOBILE);
            addIntKeyIfMissing(config, "SHORTCUT_BLEFT", BaseConfig.SHORTCUT_DESKCLOCK);
            addIntKeyIfMissing(config, "SHORTCUT_BRIGHT", BaseConfig.SHORTCUT_STOPWATCH);
            addIntKeyIfMissing(config, "SHORTCUT_TLEFT", BaseConfig.SHORTCUT_FLASHLIGHT);
            addIntKeyIfMissing(config, "SHORTCUT_TRIGHT", BaseConfig.SHORTCUT_TIMER);

            // The same local is reused for all three colors, each read from a resource.
            int defaultColor = WatchFaceService.this.getResources().getColor(R.color.grey100_color_needle);
            addIntKeyIfMissing(config, "BACKGROUND_COLOR", defaultColor);

            defaultColor = WatchFaceService.this.getResources().getColor(R.color.purple400_color_widgets_border);
            addIntKeyIfMissing(config, "BORDER_COLOR",defaultColor);

            defaultColor = WatchFaceService.this.getResources().getColor(R.color.grey900_color_watch_background);
            addIntKeyIfMissing(config, "TEXT_COLOR", defaultColor);

        }
    } //end-of-engine
}
