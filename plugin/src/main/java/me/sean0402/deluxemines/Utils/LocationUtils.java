/*
 * Tells whether a player move event stays in the block it started in.
 */
package me.sean0402.deluxemines.Utils;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;

public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * @return true if the move stays within the same block
     */
    public static boolean isSameBlock(PlayerMoveEvent event) {
        final Location from = event.getFrom(), to = event.getTo();

        // A null destination counts as the same block. Worlds are compared by identity, and block
        // coordinates are floored, so a move from x 3.2 to 3.9 stays in block 3.
        return to == null || from.getWorld() == to.getWorld() && from.getBlockX() == to.getBlockX()
                && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ();
    }
}
