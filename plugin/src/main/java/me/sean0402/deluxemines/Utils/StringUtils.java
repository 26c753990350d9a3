/*
 * Small string helpers: one checks whether text parses as an int, the other formats a location's
 * block coordinates.
 */
package me.sean0402.deluxemines.Utils;

import org.bukkit.Location;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isInt(String input) {
        try {
            // Trimming lets " 42 " count. "3.5" or a number beyond int range fails. Input must not
            // be null.
            Integer.parseInt(input.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * @return the block coordinates as "x, y, z"
     */
    public static String sendLocationFixed(Location location) {
        // Block coordinates are floored, so x -0.5 prints as -1.
        return location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ();
    }
}
