package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;
import android.content.Intent;

import fr.beldelin.wear.watch.digital.InteractiveActivity;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeData;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService;

/**
 * A widget of the watch face: drawn by InteractiveAreaWidget from the bridge of its type.
 */
public class InteractiveAreaWidgetWear extends InteractiveAreaWidget {

    public InteractiveAreaWidgetWear(Context context, IInteractiveAreaUser interactiveAreaUser, String name, int type, PathGiver pathGiver) {
        super(context, interactiveAreaUser, name, type, pathGiver);
    }

    /**
     * A tap: coffee and water count one more; a widget whose phone data lacks a permission asks
     * the phone to request it; any other opens the detail screen of its data, InteractiveActivity,
     * in the face's background (color1) and text (color2) colours.
     */
    @SuppressWarnings("unchecked")
    public void onTap(int color1, int color2) {
        if (mType == BaseConfig.WIDGET_TYPE_COFFEE || mType == BaseConfig.WIDGET_TYPE_WATER) {
            BridgeData<Integer, String> count = (BridgeData<Integer, String>) mBridge;
            count.set(count.get() + 1);
        } else if (mBridge.hasNoPerm()) {
            AbstractWatchFaceService.sendToPhone(mContext, BaseConfig.PATH_ENDPOINT_PERMISSION);
        } else if (!isNone()) {
            mContext.startActivity(new Intent(mContext, InteractiveActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("param1", mType)
                    .putExtra("param2", String.valueOf(mBridge.getData()))
                    .putExtra("color1", color1)
                    .putExtra("color2", color2));
        }
    }
}
