/*
 * Parses a duration written by hand into server ticks at 20 per second, and keeps the text for
 * display. The text is split on whitespace into number and unit pairs whose seconds are summed; a
 * lone number means seconds. Instances are immutable and built only through from and fromSeconds.
 */
package me.sean0402.seanslib.Base;

import lombok.Getter;

/**
 * A time such as "10 minutes", kept as typed and in ticks
 */
@Getter
public final class BasicTime {

    private final String raw;
    private final long timeTicks;

    private BasicTime(String raw, long timeTicks) {
        this.raw = raw;
        this.timeTicks = timeTicks;
    }

    /**
     * Parses "5 minutes", "1 hour 30 minutes", "90 seconds" or a number of seconds
     *
     * @throws IllegalArgumentException if the text is not a time
     */
    public static BasicTime from(String time) {
        // Lowercasing lets "Minutes" or "HOUR" match the units.
        final String[] parts = time.trim().toLowerCase().split("\\s+");
        long seconds = 0;

        // A bare number is seconds and its display text is rewritten as "N seconds". A value
        // beyond int range throws NumberFormatException, which is itself an
        // IllegalArgumentException.
        if (parts.length == 1 && parts[0].matches("\\d+"))
            return fromSeconds(Integer.parseInt(parts[0]));

        // An odd count such as "5 minutes 3" cannot pair up and is rejected.
        if (parts.length % 2 != 0)
            throw new IllegalArgumentException("Expected a number and a unit, got '" + time + "'");

        for (int i = 0; i < parts.length; i += 2) {
            final long amount;

            try {
                amount = Long.parseLong(parts[i]);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("'" + parts[i] + "' is not a number in '" + time + "'");
            }

            // "1 hour 30 minutes" sums 1*3600 + 30*60 = 5400 seconds, stored as 108000 ticks.
            seconds += amount * unitSeconds(parts[i + 1], time);
        }

        return new BasicTime(time.trim(), seconds * 20);
    }

    private static long unitSeconds(String unit, String time) {
        // startsWith accepts "sec", "secs" and "seconds"; a single letter must match exactly.
        if (unit.startsWith("sec") || unit.equals("s"))
            return 1;
        if (unit.startsWith("min") || unit.equals("m"))
            return 60;
        if (unit.startsWith("hour") || unit.equals("h"))
            return 3600;
        if (unit.startsWith("day") || unit.equals("d"))
            return 86400;

        throw new IllegalArgumentException("Unknown time unit '" + unit + "' in '" + time + "'");
    }

    public static BasicTime fromSeconds(int seconds) {
        // Only 1 takes the singular, so 0 reads "0 seconds".
        return new BasicTime(seconds + (seconds == 1 ? " second" : " seconds"), seconds * 20L);
    }

    public int getTimeSeconds() {
        // Integer division drops any part of a second.
        return (int) (timeTicks / 20);
    }

    @Override
    public String toString() {
        return raw;
    }
}
