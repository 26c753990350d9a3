/*
 * Keeps two corner locations as given and derives the rest from getCorrectedPoints, which sorts
 * them into a minimum and a maximum block corner. Block listing, containment checks, the center
 * and the player and entity filters all work on that inclusive box in getWorld(). serialize writes
 * both corners as JSON with SerializeUtils' Gson, and deserializeMine rebuilds a region from that
 * JSON.
 */
package me.sean0402.deluxemines.Mine.Impl;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.NonNull;

import me.sean0402.deluxemines.Mine.IMineRegion;
import me.sean0402.deluxemines.Utils.SerializeUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The cuboid of a mine between its two corners
 */
public final class MineRegion implements IMineRegion {

    private final Location primary;
    private final Location secondary;

    public MineRegion(Location primary, Location secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Location getPrimary() {
        return primary;
    }

    @Override
    public Location getSecondary() {
        return secondary;
    }

    @Override
    public List<Block> getBlocks() {
        // Looks up each block in the order of getBlockLocations, with z changing fastest, then y,
        // then x.
        return getBlockLocations().stream().map(Location::getBlock).collect(Collectors.toList());
    }

    @Override
    public List<Location> getBlockLocations() {
        final List<Location> locations = new ArrayList<>();
        // Corners are inclusive, so corners (0,0,0) and (2,1,0) give 3 * 2 * 1 = 6 locations; the
        // list is built fresh on every call and grows with the volume.
        final Location[] points = getCorrectedPoints();

        for (int x = points[0].getBlockX(); x <= points[1].getBlockX(); x++)
            for (int y = points[0].getBlockY(); y <= points[1].getBlockY(); y++)
                for (int z = points[0].getBlockZ(); z <= points[1].getBlockZ(); z++)
                    locations.add(new Location(getWorld(), x, y, z));

        return locations;
    }

    @Override
    public List<Player> getPlayers() {
        // Scans every online player on each call; isWithin also rejects players in another world.
        return Bukkit.getOnlinePlayers().stream().filter(player -> isWithin(player.getLocation())).collect(Collectors.toList());
    }

    @Override
    public Location getCenter() {
        final Location[] points = getCorrectedPoints();

        // Adding 1 to the summed block corners centers on the full extent of the blocks: corners
        // at x 0 and 2 cover up to x 3, so the center x is (0 + 2 + 1) / 2 = 1.5.
        return new Location(getWorld(), (points[0].getX() + points[1].getX() + 1) / 2, (points[0].getY() + points[1].getY() + 1) / 2, (points[0].getZ() + points[1].getZ() + 1) / 2);
    }

    @Override
    public List<Entity> getEntities() {
        // Only entities of getWorld() are checked, and isWithin compares block coordinates, so an
        // entity anywhere inside a boundary block counts.
        return getWorld().getEntities().stream().filter(entity -> isWithin(entity.getLocation())).collect(Collectors.toList());
    }

    @Override
    public List<Player> getPlayersInDistance(int radius) {
        final Location center = getCenter();

        // Measures a sphere around the center rather than the box; the world check comes first
        // because Location.distance throws for locations in different worlds.
        return Bukkit.getOnlinePlayers().stream()
                .filter(player -> player.getWorld() == getWorld() && player.getLocation().distance(center) <= radius)
                .collect(Collectors.toList());
    }

    @Override
    public Location[] getCorrectedPoints() {
        // Built anew on every call; getBlockX and the like floor fractional coordinates, so both
        // corners are whole blocks.
        return new Location[]{
                new Location(getWorld(), Math.min(primary.getBlockX(), secondary.getBlockX()), Math.min(primary.getBlockY(), secondary.getBlockY()), Math.min(primary.getBlockZ(), secondary.getBlockZ())),
                new Location(getWorld(), Math.max(primary.getBlockX(), secondary.getBlockX()), Math.max(primary.getBlockY(), secondary.getBlockY()), Math.max(primary.getBlockZ(), secondary.getBlockZ()))
        };
    }

    @Override
    public boolean isWithin(@NonNull Location location, int x, int y, int z) {
        final Location[] points = getCorrectedPoints();

        // The padding widens the box on both sides of each axis: with x = 2, a box from x 0 to 5
        // accepts block x -2 through 7. Worlds are compared by reference.
        return location.getWorld() == getWorld()
                && location.getBlockX() >= points[0].getBlockX() - x && location.getBlockX() <= points[1].getBlockX() + x
                && location.getBlockY() >= points[0].getBlockY() - y && location.getBlockY() <= points[1].getBlockY() + y
                && location.getBlockZ() >= points[0].getBlockZ() - z && location.getBlockZ() <= points[1].getBlockZ() + z;
    }

    @Override
    public boolean isWithin(@NonNull Location location) {
        // Zero padding checks the box itself.
        return isWithin(location, 0, 0, 0);
    }

    @Override
    public String serialize() {
        final JsonObject region = new JsonObject();

        // The corners are stored as given, not corrected, so primary and secondary keep their
        // order through a round trip.
        region.add("primary", SerializeUtils.getGson().toJsonTree(primary));
        region.add("secondary", SerializeUtils.getGson().toJsonTree(secondary));
        return SerializeUtils.getGson().toJson(region);
    }

    public static MineRegion deserializeMine(String region) {
        // Expects the JSON shape written by serialize, with primary and secondary keys.
        final JsonObject object = SerializeUtils.getGson().fromJson(region, JsonObject.class);

        return new MineRegion(SerializeUtils.getGson().fromJson(object.get("primary"), Location.class),
                SerializeUtils.getGson().fromJson(object.get("secondary"), Location.class));
    }
}
