package fr.beldelin.wear.watch.digital;

/**
 * The one-argument logging of the older classes, written through the framework Logger.
 */
public class Logger {
    private static final String TAG = "Digital";

    public static void d(String msg) {
        fr.beldelin.wear.watch.framework.utils.Logger.d(TAG, msg);
    }

    public static void e(String msg) {
        fr.beldelin.wear.watch.framework.utils.Logger.e(TAG, msg, null);
    }
}
