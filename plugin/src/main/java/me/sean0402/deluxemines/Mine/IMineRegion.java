package me.sean0402.deluxemines.Mine;

import java.util.List;

import lombok.NonNull;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A region defined by two selection points, either of which may be null until it is set.
 */
public interface IMineRegion {
    
    /**
     * @return the first point of selection
     */
    Location getPrimary();

    /**
     * @return the second point of selection
     */
    Location getSecondary();

    /**
     * @return a {@link List} of blocks within the region
     */
    List<Block> getBlocks();

    /**
     * @return a {@link List} of block locations within the region
     */
    List<Location> getBlockLocations();

    /**
     * @return a {@link List} of players within the region
     */
    List<Player> getPlayers();

    /**
     * @return the center location of the mine region
     */
    Location getCenter();

    /**
     * @return a {@link List} of all entities within the region
     */
    List<Entity> getEntities();

    /**
     * @param radius radius to retrieve players in
     * @return a list of players in the radius
     */
    List<Player> getPlayersInDistance(int radius);

    /**
     * @return an array of points which have had their x, y, z parameters absolutely calculated
     */
    Location[] getCorrectedPoints();

    /**
     * @return the world of the primary point, else of the secondary point, otherwise null
     */
    default World getWorld() {
        // The primary point takes precedence. The secondary point is consulted only when the
        // primary is null, so a primary with a null world yields null.
        return this.getPrimary() != null ? this.getPrimary().getWorld() : this.getSecondary() != null ? this.getSecondary().getWorld() : null;
    }

    /**
     * Checks if a location inside the region.
     * <br>
     * The value parameters inflate the region by.
     *
     * @param location the location
     * @param x        the amount to inflate on the x
     * @param y        the amount to inflate on the y
     * @param z        the amount to inflate on the z
     * @return if the location is within the region
     */
    boolean isWithin(@NonNull Location location, int x, int y, int z);

    /**
     * Checks if a location inside the region.
     *
     * @param location the location
     * @return if the location is within the region
     */
    boolean isWithin(@NonNull Location location);

    /**
     * @return true if both points are configured.
     */
    default boolean isComplete() {
        // A region with only one point still returns a world from getWorld, so check this rather
        // than getWorld before using both points.
        return getPrimary() != null && getSecondary() != null;
    }


    String serialize();
}
