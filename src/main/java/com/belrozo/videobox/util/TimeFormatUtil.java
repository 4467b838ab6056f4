/*
 * Formats timestamps as display strings by delegating time and date formatting to TimeUtil and
 * filling localized string templates. When isSmart is set, formatSmartDateTime picks a
 * relative-day template for today, tomorrow or yesterday. Otherwise it fills the general
 * date-and-time template.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.util.TimeUtil;
import us.zoom.template.StringTemplate;
import us.zoom.videomeetings.R;

public class TimeFormatUtil {
    public static String formatTime(Context context, long time) {
        return TimeUtil.formatTime(context, time);
    }
    public static String formatDate(Context context, long date, boolean shortDate) {
        return shortDate ? TimeUtil.formatShortDate(context, date) : TimeUtil.formatDate(context, date);
    }
    /**
     * Always uses relative-day wording when it applies.
     */
    public static String formatDateAndTime(Context context, long time, boolean shortDate) {
        return formatSmartDateTime(context, time, shortDate, true);
    }
    public static String formatSmartDateTime(Context context,  long time, boolean shortDate, boolean isSmart) {
        if (isSmart) {
            // 0: today, 1: tomorrow, -1: yesterday
            int relativeDateId = TimeUtil.getDayOffset(time, System.currentTimeMillis());
            if (relativeDateId == 0) {
                Map<String, String> keys = new HashMap<String, String>();
                keys.put("time", formatTime(context, time));
                StringTemplate template = new StringTemplate(context.getString(R.string.zm_today_time));
                return template.format(keys);
            } else if (relativeDateId == 1) {
                Map<String, String> keys = new HashMap<String, String>();
                keys.put("time", formatTime(context, time));
                StringTemplate template = new StringTemplate(context.getString(R.string.zm_tomorrow_time));
                return template.format(keys);
            } else if (relativeDateId == -1) {
                Map<String, String> keys = new HashMap<String, String>();
                keys.put("time", formatTime(context, time));
                StringTemplate template = new StringTemplate(context.getString(R.string.zm_yesterday_time));
                return template.format(keys);
            }
        }
        
        // Reached when isSmart is false or the offset is any other value, such as 2 or -5. This
        // template gets both "date" and "time" keys, while the relative templates get only "time".
        Map<String, String> keys = new HashMap<String, String>();
        keys.put("date", formatDate(context, time, shortDate));
        keys.put("time", formatTime(context, time));
        String fmt = context.getString(R.string.zm_date_time);
        StringTemplate template = new StringTemplate(fmt);
        return template.format(keys);
    }
}
