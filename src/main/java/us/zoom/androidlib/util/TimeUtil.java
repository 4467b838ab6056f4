package us.zoom.androidlib.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static String formatTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    public static String formatDate(Context context, long time) {
        return DateFormat.getLongDateFormat(context).format(new Date(time));
    }

    public static String formatShortDate(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }

    /**
     * Calendar days from the day of {@code base} to the day of {@code time}: 1 is tomorrow, -1
     * yesterday.
     */
    public static int getDayOffset(long time, long base) {
        // rounded, so a day of 23 or 25 hours (daylight saving) still counts as one
        return (int) Math.round((dayStart(time) - dayStart(base)) / 86400000.0);
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
