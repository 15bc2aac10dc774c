package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.utils.Logger;

/**
 * A shortcut of the watch face: drawn by InteractiveAreaShortcut from its SHORTCUT_* type; a tap
 * starts its target on the watch.
 */
public class InteractiveAreaShortcutWear extends InteractiveAreaShortcut {
    private static final String TAG = "InteractiveAreaShortcutWear";

    public InteractiveAreaShortcutWear(Context context, String name, String customValueKey, int type) {
        super(context, name, customValueKey, type);
    }

    /**
     * Starts the target of the shortcut's type; SHORTCUT_CUSTOM starts the app whose package is
     * the config's value under its custom value key (CUSTOM_SHORTCUT_VALUEn).
     */
    public void onTap(DataMap config) {
        String customValue = config.getString(mCustomValueKey);
        Intent intent = null;
        switch (mType) {
            case BaseConfig.SHORTCUT_FLASHLIGHT:
                intent = getLaunchIntent("com.google.android.clockwork.flashlight");
                break;
            case BaseConfig.SHORTCUT_SETTINGS:
                intent = new Intent(Settings.ACTION_SETTINGS);
                break;
            case BaseConfig.SHORTCUT_TRANSLATE:
                intent = getLaunchIntent("com.google.android.apps.translate");
                break;
            case BaseConfig.SHORTCUT_DESKCLOCK:
                intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                break;
            case BaseConfig.SHORTCUT_TIMER:
                intent = new Intent(AlarmClock.ACTION_SET_TIMER);
                break;
            case BaseConfig.SHORTCUT_MAPS:
                intent = getLaunchIntent("com.google.android.apps.maps");
                break;
            case BaseConfig.SHORTCUT_AGENDA:
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
                break;
            case BaseConfig.SHORTCUT_GPLAY:
                intent = getLaunchIntent("com.android.vending");
                break;
            case BaseConfig.SHORTCUT_STOPWATCH:
                intent = new Intent("com.google.android.wearable.action.STOPWATCH");
                break;
            case BaseConfig.SHORTCUT_FINDMYPHONE:
                intent = getLaunchIntent("com.google.android.apps.adm");
                break;
            case BaseConfig.SHORTCUT_CUSTOM:
                intent = customValue == null ? null : getLaunchIntent(customValue);
                break;
        }
        if (intent == null) {
            Logger.w(TAG, "onTap: nothing to start for " + mName);
            return;
        }
        try {
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "onTap: no app for " + intent);
        }
    }

    private Intent getLaunchIntent(String packageName) {
        return mContext.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
