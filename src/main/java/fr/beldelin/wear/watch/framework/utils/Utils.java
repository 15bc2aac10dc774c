/*
 * Stateless drawing, text and date helpers for the watch face. drawArcSegment builds a closed
 * ring-segment path, getWidthFromString measures text, and the date helpers format today's date in
 * the default locale or in Locale.US. Every date method builds new SimpleDateFormat objects on
 * each call.
 */
package fr.beldelin.wear.watch.framework.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Utils {
    /**
     * Path.arcTo treats its sweep modulo 360, so a full 360 would draw nothing; clamping just
     * below keeps a complete ring.
     */
    private static final float CIRCLE_LIMIT = 359.9999f;

    public static String colorToHexString(int color) {
        return String.format("#%06X", color);
    }

    public static void drawArcSegment(Canvas canvas, float ptCenterX, float ptCenterY, float radiusInn, float radiusExt, float deb, float angle, Paint paint) {
        if (angle  > CIRCLE_LIMIT) angle  = CIRCLE_LIMIT;
        if (angle  < -CIRCLE_LIMIT) angle  = -CIRCLE_LIMIT;

        RectF outerOval = new RectF(ptCenterX - radiusExt, ptCenterY - radiusExt, ptCenterX + radiusExt, ptCenterY + radiusExt);
        RectF innerOval = new RectF(ptCenterX - radiusInn, ptCenterY - radiusInn, ptCenterX +radiusInn, ptCenterY +radiusInn);

        Path p = new Path();
        // Outline: start on the inner radius at deb, go out to the outer radius, follow the outer
        // arc, come back in at deb+angle, then return along the inner arc reversed. Angles are in
        // degrees clockwise from 3 o'clock, so deb -90 with angle 90 gives the top-right quarter
        // ring.
        p.moveTo((float) (ptCenterX + radiusInn * Math.cos(Math.toRadians(deb))), (float) (ptCenterY + radiusInn * Math.sin(Math.toRadians(deb))));
        p.lineTo((float) (ptCenterX + radiusExt * Math.cos(Math.toRadians(deb))), (float) (ptCenterY + radiusExt * Math.sin(Math.toRadians(deb))));
        p.arcTo(outerOval, deb, angle);
        p.lineTo((float) (ptCenterX + radiusInn * Math.cos(Math.toRadians(deb + angle))), (float) (ptCenterY + radiusInn * Math.sin(Math.toRadians(deb + angle))));
        p.arcTo(innerOval, deb + angle, -angle);

        canvas.drawPath(p, paint);
    }

    public static String displayTimeZone(TimeZone tz) {
        // Hours are truncated toward zero and minutes are the absolute remainder; an offset of
        // -3:30 gives hours -3 and minutes 30, printed as "(GMT-3:30)" because %d keeps the sign.
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));

        // A positive offset needs the explicit plus; +5:30 yields "(GMT+5:30) " followed by the
        // zone id.
        return hours > 0 ?
                String.format("(GMT+%d:%02d) %s", hours, minutes, tz.getID()) :
                String.format("(GMT%d:%02d) %s", hours, minutes, tz.getID());
    }

    public static float getWidthFromString(String str, Paint paint) {
        int length = str.length();
        float[] widths = new float[length];
        // Per-character advance widths are summed to get the string width.
        paint.getTextWidths(str, widths);
        float width = 0;
        for (int i = 0; i < length; ++i) {
            width += widths[i];
        }
        return width;
    }

    public static String getFullWatchDate(boolean shortForm, boolean frenchCalendar, boolean forceParamsToUS) {
        return getFullWatchDate(shortForm, frenchCalendar, forceParamsToUS, false);
    }

    public static String getFullWatchDate(boolean shortForm, boolean frenchCalendar, boolean forceParamsToUS, boolean camelCase) {
        // forceParamsToUS picks English names from Locale.US; otherwise the default locale
        // supplies them. The day number uses "d", with no zero padding.
        SimpleDateFormat simpleDate1 = (forceParamsToUS) ? new SimpleDateFormat(shortForm ? "EEE" : "EEEE", Locale.US) : new SimpleDateFormat(shortForm ? "EEE" : "EEEE");
        SimpleDateFormat simpleMonth = (forceParamsToUS) ? new SimpleDateFormat(shortForm ? "MMM" : "MMMM", Locale.US) : new SimpleDateFormat(shortForm ? "MMM" : "MMMM");
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("d");

        Date today = new Date();
        String day = simpleDate1.format(today);
        if (camelCase) day = toCamelCase(day);
        String month = simpleMonth.format(today);
        if (camelCase) month = toCamelCase(month);
        String date = simpleDate2.format(today);

        // French order gives "Monday 5 January"; otherwise "Monday, January 5".
        return frenchCalendar ? day + " " + date + " " + month : day + ", " + month + " " + date;
    }

    public static String getWatchDate(boolean shortForm, boolean forceParamsToUS) {
        return getWatchDate(shortForm, forceParamsToUS, false);
    }

    public static String getWatchDate(boolean shortForm, boolean forceParamsToUS, boolean camelCase) {
        SimpleDateFormat simpleDate1 = (forceParamsToUS) ? new SimpleDateFormat(shortForm ? "EEE" : "EEEE", Locale.US) : new SimpleDateFormat(shortForm ? "EEE" : "EEEE");

        Date today = new Date();
        String day = simpleDate1.format(today);

        return camelCase ? toCamelCase(day) : day;
    }

    public static String getWatchMonth(boolean shortForm, boolean frenchCalendar, boolean forceParamsToUS) {
        return getWatchMonth(shortForm, frenchCalendar, forceParamsToUS, false);
    }

    public static String getWatchMonth(boolean shortForm, boolean frenchCalendar, boolean forceParamsToUS, boolean camelCase) {
        SimpleDateFormat simpleMonth = (forceParamsToUS) ? new SimpleDateFormat(shortForm ? "MMM" : "MMMM", Locale.US) : new SimpleDateFormat(shortForm ? "MMM" : "MMMM");
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("d");

        Date today = new Date();
        String month = simpleMonth.format(today);
        if (camelCase) month = toCamelCase(month);
        String date = simpleDate2.format(today);

        // Same ordering rule without the weekday: "5 January" versus "January 5".
        return frenchCalendar ? date + " " + month : month + " " + date;
    }

    public static String getWatchJustMonth(boolean shortForm, boolean forceParamsToUS, boolean camelCase) {
        SimpleDateFormat simpleMonth = (forceParamsToUS) ? new SimpleDateFormat(shortForm ? "MMM" : "MMMM", Locale.US) : new SimpleDateFormat(shortForm ? "MMM" : "MMMM");

        Date today = new Date();
        String month = simpleMonth.format(today);

        return camelCase ? toCamelCase(month) : month;
    }

    public static String getWatchJustDay() {
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("d");

        return simpleDate2.format(new Date());
    }

    public static String toCamelCase(final String init) {
        // Needs a non-empty input, since substring(0, 1) throws on an empty string; "MONDAY"
        // becomes "Monday".
        String result = init.substring(0, 1).toUpperCase();
        if (init.length() > 1) result += init.substring(1).toLowerCase();

        return result;
    }
}
