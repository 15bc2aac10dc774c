package fr.beldelin.wear.watch.digital;

import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.frameworkwear.activity.ComplicationRequestActivity;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService;

public class WatchFaceService extends AbstractWatchFaceService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends AbstractWatchFaceService.AbstractEngine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // This is a static field, so the value applies to every ComplicationRequestActivity in
            // the process, not just this engine.
            ComplicationRequestActivity.mAcceptRangeComplication = false;

            // The cast throws ClassCastException unless createPainter returns a WatchFacePainter,
            // so WatchFacePainterWear must stay a subclass of it.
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

            WatchFacePainterWear painter = new WatchFacePainterWear(
                    WatchFaceService.this.getBaseContext(),
                    this,
                    mPathGiver,
                    mConfig);

            return painter;
        }

        @Override
        protected void initializeComplications() {
            // The base setup runs first, so the iPhone defaults below are the ones left in place
            // for slots 0 and 1.
            super.initializeComplications();

            // Default system providers for the two widgets when paired with an iPhone
            if (mIsIphone) {
                setDefaultSystemComplicationProvider(0, 7, 3);
                setDefaultSystemComplicationProvider(1, 4, 3);
            }
        }

        @Override
        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
            // The base keys are filled first; the keys below are specific to this face.
            super.setDefaultValuesForMissingConfigKeys(config);

            // On iPhone both widgets default to the same value 8; otherwise they default to 0 and
            // 1.
            addIntKeyIfMissing(config, "WIDGET_LEFT", mIsIphone ? 8 : 0);
            addIntKeyIfMissing(config, "WIDGET_RIGHT", mIsIphone ? 8 : 1);
            addIntKeyIfMissing(config, "SHORTCUT_BLEFT", 3);
            addIntKeyIfMissing(config, "SHORTCUT_BRIGHT", 8);
            addIntKeyIfMissing(config, "SHORTCUT_TLEFT", 0);
            addIntKeyIfMissing(config, "SHORTCUT_TRIGHT", 4);

            // Colors come from resources, so each default follows the resource values.
            int defaultColor = WatchFaceService.this.getResources().getColor(R.color.grey100_color_needle);
            addIntKeyIfMissing(config, "BACKGROUND_COLOR", defaultColor);

            defaultColor = WatchFaceService.this.getResources().getColor(R.color.purple400_color_widgets_border);
            addIntKeyIfMissing(config, "BORDER_COLOR",defaultColor);

            defaultColor = WatchFaceService.this.getResources().getColor(R.color.grey900_color_watch_background);
            addIntKeyIfMissing(config, "TEXT_COLOR", defaultColor);

        }
    } //end-of-engine
}
