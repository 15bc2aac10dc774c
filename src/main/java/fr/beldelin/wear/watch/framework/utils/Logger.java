/*
 * Static logging helpers that send messages to the Android log under the application's tag and,
 * while debugging is on, also keep them in an in-memory list. activateStack creates that list only
 * when the DEBUG preference is true, and deactivateStack drops it.
 */
package fr.beldelin.wear.watch.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import fr.beldelin.wear.watch.framework.AbstractApplication;

import java.util.ArrayList;

public class Logger {

    /**
     * Null means recording is off; every log call checks for null before appending.
     */
    public static ArrayList<String> logStack = null;

    public static void activateStack(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getBoolean("DEBUG", false)) {
            logStack = new ArrayList<>();
        }
    }

    public static void deactivateStack() {
        logStack = null;
    }

    private static void addLogToStack(String type, String tag, String msg) {
        if(logStack != null) {
            // The oldest entry is dropped once more than 200 are held, so the list never grows
            // past 201 entries.
            if(logStack.size() > 200)
                logStack.remove(0);

            logStack.add(type+ " " + tag+ " - " + msg);
        }
    }

    public static void d(String tag, String msg) {
        addLogToStack("D", tag, msg);

        final String logTag = AbstractApplication.getInstance().getLogTag();
        // Debug and info output pass through isLoggable for the app tag; warnings and errors are
        // always written.
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, tag + " - " + msg);
        }
    }

    public static void i(String tag, String msg) {
        addLogToStack("I", tag, msg);

        final String logTag = AbstractApplication.getInstance().getLogTag();
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, tag + " - " + msg);
        }
    }

    public static void w(String tag, String msg) {
        addLogToStack("W", tag, msg);
        Log.w(AbstractApplication.getInstance().getLogTag(), tag + " - " + msg);
    }

    public static void e(String tag, String msg, Exception e) {
        addLogToStack("E", tag, msg);
        Log.e(AbstractApplication.getInstance().getLogTag(), tag + " - " + msg, e);
    }
}
