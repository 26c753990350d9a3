package me.sean0402.deluxemines.Managers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.NonNull;

import me.sean0402.deluxemines.Database.Cache.CachedMine;
import me.sean0402.deluxemines.Database.Cache.DatabaseCache;
import me.sean0402.deluxemines.Database.DBResult;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineRegion;
import me.sean0402.deluxemines.Mine.Impl.Mine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.MineManager;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MineRegistry implements MineManager {

    /**
     * Keys are exact names in case-sensitive sorted order. Only isRegistered and findMine(String)
     * ignore case, and they do it by scanning the values.
     */
    private final Map<String, IMine> registered = new TreeMap<>();

    /**
     * Register a new mine.
     *
     * @param mine Mine to register.
     */
    public void register(IMine mine) {
        // A mine with the same exact name replaces the earlier entry.
        this.registered.put(mine.getName(), mine);
    }

    /**
     * Check if a mine is registered.
     *
     * @param name Mine name.
     */
    public boolean isRegistered(String name) {
        return this.registered.values().stream().anyMatch(mine -> mine.getName().equalsIgnoreCase(name));
    }

    /**
     * Register a new mine that has been created.
     * Added to the database and cache.
     *
     * @param name Mine name.
     */
    public IMine createMine(String name, IMineRegion region) {
        // This lookup is case-sensitive, so a name that differs only in case creates a separate
        // mine. An exact match is returned as is: its region is not changed and nothing is
        // inserted.
        IMine mine = registered.get(name);
        if (mine == null) {
            mine = new Mine(name);
            mine.getMineData().setRegion(region);

            register(mine);
            MineDB.insertMine(mine);
        }
        return mine;
    }

    /**
     * Remove a mine from the cache.
     *
     * @param name Mine name.
     */
    public void deleteMine(String name) {
        // This only removes the entry from the in-memory map, by exact name. An unknown name does
        // nothing.
        registered.remove(name);
    }

    /**
     * Load a mine from a database row and register it.
     *
     * @param databaseCache Cache of the database mines.
     * @param resultSet     Database row of the mine.
     */
    public void loadMines(DatabaseCache<CachedMine> databaseCache, DBResult resultSet) {
        Optional<IMine> mine = Mine.fromDatabase(databaseCache, resultSet);
        mine.ifPresent(this::register);
    }

    /**
     * Gets a set of all mines that are in cache.
     */
    @Override
    public Set<IMine> getMines() {
        // The result is a copy, so callers can iterate it while mines are registered or removed.
        return new HashSet<>(registered.values());
    }

    /**
     * Gets the mine from the cache by the name, case insensitive.
     *
     * @param mineName Mine name.
     */
    @Override
    @Nullable
    public IMine findMine(String mineName) {
        return this.registered.values().stream().filter(mine -> mine.getName().equalsIgnoreCase(mineName)).findFirst().orElse(null);
    }

    /**
     * Gets the mine from the cache by the region (location) provided.
     *
     * @param location Location to be found.
     * @param x        Location x difference
     * @param y        Location y difference
     * @param z        Location z difference
     */
    @Override
    @Nullable
    public IMine findMine(@NonNull Location location, int x, int y, int z) {
        // The first mine whose region contains the location wins. The iteration order of the
        // HashSet is not defined, so with overlapping regions either mine may be returned. Mines
        // without a region are skipped.
        for (IMine mine : getMines()) {
            IMineRegion mineRegion = mine.getMineData().getMineRegion();
            if (mineRegion != null && mineRegion.isWithin(location, x, y, z)) {
                return mine;
            }
        }
        return null;
    }

    /**
     * Gets the mine from the cache by the location.
     *
     * @param location Location to be found.
     */
    @Override
    @Nullable
    public IMine findMine(@NotNull Location location) {
        // Zero margins mean only the region itself is tested.
        return findMine(location, 0, 0, 0);
    }

    /**
     * Gets the mine from the cache by the player located in the mine.
     *
     * @param player Player that is located in the mine.
     */
    @Override
    @Nullable
    public IMine findMine(Player player) {
        for (IMine mine : getMines()) {
            List<Entity> entities = mine.getMineData().getMineRegion().getEntities().stream().filter(entity -> entity instanceof Player).collect(Collectors.toList());
            for (Entity entity : entities) {
                // Bukkit Location equality compares world, coordinates, yaw and pitch, so only an
                // exact position match counts.
                if (entity.getLocation().equals(player.getLocation())) {
                    return mine;
                }
            }
        }
        return null;
    }

    /**
     * Gets a list of the mine names.
     */
    public List<String> getMineNames() {
        // The names come out in the sorted order of the map keys.
        return registered.values().stream().map(IMine::getName).collect(Collectors.toList());
    }
}
