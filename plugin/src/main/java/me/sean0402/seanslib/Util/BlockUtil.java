package me.sean0402.seanslib.Util;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Block helpers
 */
public final class BlockUtil {

    private BlockUtil() {
    }

    /**
     * @return the y of the highest block at the location's column that is not air or snow
     */
    public static int findHighestBlockNoSnow(Location location) {
        // Scans downward from the top of the column and never checks y = 0.
        for (int y = location.getWorld().getMaxHeight() - 1; y > 0; y--) {
            final Material type = location.getWorld().getBlockAt(location.getBlockX(), y, location.getBlockZ()).getType();

            // Any material whose name contains "SNOW" is skipped, not just one snow block.
            if (type != Material.AIR && !type.name().contains("SNOW"))
                return y;
        }
        // Also returned when the column has no other block.
        return 0;
    }
}
