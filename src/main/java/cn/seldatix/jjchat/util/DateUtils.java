/*
 * Converts timestamps to and from text. It parses ISO-like strings to epoch milliseconds, formats
 * elapsed time as seconds, minutes or hours before now with localized suffixes, and tests whether
 * a time is older than a fixed threshold. The formatters are shared static instances.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;

import cn.seldatix.jjchat.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private final static DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z", Locale.getDefault());
    public final static DateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final DateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
        Locale.getDefault());

    static Calendar calendar = Calendar.getInstance();

    public static long parseIsoTime(String isoTime) {
        long time = 0;
        if (!ObjectUtils.isEmpty(isoTime)) {
            // Every "Z" becomes " UTC", so a trailing zone letter matches the space and zone field
            // in isoFormat; empty or unparsable input leaves the result at 0.
            String utcTime = isoTime.replace("Z", " UTC");
            try {
                time = isoFormat.parse(utcTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }


    public static String formatRelativeTime(Context context, long time) {

        // Example: a diff of 90,000 is past the 60,000 limit but under 3,600,000, so it prints 1
        // followed by the minutes suffix; a day or more prints the date as yyyy/MM/dd.
        long diff = System.currentTimeMillis() - time;

        if (diff < 0) {
            return context.getString(R.string.future_time);
        }

        if (diff < 60 * 1000) {
            return diff / 1000 + context.getString(R.string.seconds_before);
        }

        if (diff < 60 * 60 * 1000) {
            return diff / (1000 * 60) + context.getString(R.string.minutes_before);
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (1000 * 60 * 60) + context.getString(R.string.hours_before);
        }

        return slashDateFormat.format(new Date(time));
    }

    public static boolean isLongAgo(long now, long time) {
        // Both arguments are epoch milliseconds; a difference at or beyond 34560000 counts as long
        // ago, and a future time never does.
        return now - time >= 34560000L;
    }

}
