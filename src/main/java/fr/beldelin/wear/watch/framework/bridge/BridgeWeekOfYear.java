/*
 * Reports the current week of the year and ignores the stored value, formatter and sync state. A
 * default-locale Calendar is read at each call, so week numbering follows the device locale.
 */
package fr.beldelin.wear.watch.framework.bridge;

import java.util.Calendar;

public class BridgeWeekOfYear extends BridgeData<Integer, String> {

    public BridgeWeekOfYear(Integer defaultValue, String data){
            super(defaultValue, data);
        }
        public String getAsText(String widgetFormatter) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            return "" + calendar.get(Calendar.WEEK_OF_YEAR);
        }
}
