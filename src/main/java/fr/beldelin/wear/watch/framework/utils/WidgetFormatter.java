/*
 * Maps widget types to format strings; getFormatter returns the plain "%s" format for any type
 * that has none registered.
 */
package fr.beldelin.wear.watch.framework.utils;

import android.util.SparseArray;

public class WidgetFormatter {
    private final SparseArray<String> mFormatters = new SparseArray<>();

    public void addFormatter(int type, String formatter) {
        mFormatters.put(type, formatter);
    }

    public String getFormatter(int type) {
        final String formatter = mFormatters.get(type);
        return (formatter == null) ? "%s" : formatter;
    }
}
