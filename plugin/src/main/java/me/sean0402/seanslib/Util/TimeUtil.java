/*
 * Turns a count of seconds into words and a millisecond timestamp into a day.month.year date with
 * time.
 */
package me.sean0402.seanslib.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time formatting
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Formats seconds as "1 hour 2 minutes 3 seconds"
     */
    public static String formatTimeGeneric(long seconds) {
        // 3723 seconds gives 1 hour, 2 minutes and 3 seconds. Zero parts are skipped, except that
        // 0 gives "0 seconds", and trim drops the space left after "2 minutes ".
        final long hours = seconds / 3600, minutes = seconds % 3600 / 60, secs = seconds % 60;
        final StringBuilder formatted = new StringBuilder();

        if (hours > 0)
            formatted.append(hours).append(hours == 1 ? " hour " : " hours ");
        if (minutes > 0)
            formatted.append(minutes).append(minutes == 1 ? " minute " : " minutes ");
        if (secs > 0 || formatted.length() == 0)
            formatted.append(secs).append(secs == 1 ? " second" : " seconds");

        return formatted.toString().trim();
    }

    public static String getFormattedDate(long time) {
        // A new formatter is made on each call and uses the JVM's default time zone.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(time));
    }
}
