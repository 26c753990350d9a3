package me.sean0402.deluxemines.Managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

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
import org.jetbrains.annotations.Nullable;

public class MineRegistry implements MineManager {

	/**
	 * Keys are exact names, while isRegistered and findMine(String) compare names ignoring case.
	 */
	private final Map<String, IMine> registered = new HashMap<>();

	/**
	 * Inserts a mine into the registry with its name as the key.
	 *
	 * @param mine Mine instance
	 */
	public void register(IMine mine) {
		// Registering a name that is already present replaces the earlier mine.
		registered.put(mine.getName(), mine);
	}

	/**
	 * Checks if a mine with the given name (ignoring case) is present in the registry.
	 *
	 * @param name mine name
	 * @return If the mine is present or not
	 */
	public boolean isRegistered(String name) {
		return registered.values().stream().anyMatch(mine -> mine.getName().equalsIgnoreCase(name));
	}

	/**
	 * Creates and registers a mine with a name and region. If a registered mine already exists with the same
	 * name, the mine will not be registered.
	 *
	 * @param name the mine name
	 * @param region the mine region
	 * @return The created mine
	 */
	public IMine createMine(String name, IMineRegion region) {
		// The lookup uses the exact key. An existing mine is returned unchanged, its region is
		// left as is, and nothing is written to the database.
		IMine mine = registered.get(name);

		if (mine == null) {
			mine = new Mine(name);
			mine.getMineData().setRegion(region);
			register(mine);

			// Only newly created mines are inserted into the database.
			MineDB.insertMine(mine);
		}

		return mine;
	}

	/**
	 * Deletes a key from the registry.
	 *
	 * @param name mine name
	 */
	public void deleteMine(String name) {
		// Removes the mine from this registry only.
		registered.remove(name);
	}

	/**
	 * Load the mine settings from the database cache into a mine instance and register the mine.
	 * @param databaseCache The database cache
	 * @param resultSet The database result set
	 */
	public void loadMines(DatabaseCache<CachedMine> databaseCache, DBResult resultSet) {
		Optional<IMine> mine = Mine.fromDatabase(databaseCache, resultSet);

		// An empty result registers nothing.
		mine.ifPresent(this::register);
	}

	/**
	 * Get all mines in the registry.
	 * @return Collection of mines
	 */
	@Override
	public Set<IMine> getMines() {
		// Returns a copy, so callers may iterate it or change it without touching the registry.
		return new HashSet<>(registered.values());
	}

	/**
	 * Finds a Mine using its name.
	 * @param mineName Name of mine to find
	 * @return Mine instance or null
	 */
	@Nullable
	@Override
	public IMine findMine(String mineName) {
		for (IMine mine : getMines()) {
			if (mine.getName().equalsIgnoreCase(mineName))
				return mine;
		}

		return null;
	}

	/**
	 * Finds a mine at a specific location.
	 * @param location The location
	 * @param x y z Offset of the region
	 * @return The mine instance
	 */
	@Nullable
	@Override
	public CompletableFuture<IMine> findMine(@NonNull Location location, int x, int y, int z) {
		// The future is completed inside this loop or never. If several regions match, the first
		// complete() wins, and HashSet order decides which mine that is.
		CompletableFuture<IMine> result = new CompletableFuture<>();

		for (IMine mine : getMines()) {
			IMineRegion mineRegion = mine.getMineData().getMineRegion();

			// Mines without a region are skipped.
			if (mineRegion != null) {
				if (mineRegion.isWithin(location, x, y, z))
					result.complete(mine);
			}
		}

		return result;
	}

	@Nullable
	@Override
	public CompletableFuture<IMine> findMine(@NotNull Location location) {
		// Zero offsets test the region as it is.
		return findMine(location, 0, 0, 0);
	}

	@Nullable
	@Override
	public IMine findMine(Player player) {
		for (IMine mine : getMines()) {
			if (mine.getMineData().getMineRegion() == null)
				continue;

			List<Entity> entities = mine.getMineData().getMineRegion().getEntities()
					.stream().filter(candidate -> candidate instanceof Player).collect(Collectors.toList());

			for (Entity entity : entities) {
				// Location.equals compares world, coordinates, yaw and pitch, so only an exact
				// match counts.
				if (entity.getLocation().equals(player.getLocation())) {
					return mine;
				}
			}
		}

		return null;
	}

	/**
	 * Get the names of all the mines in the registry.
	 * @return A list of all the mine names
	 */
	public List<String> getMineNames() {
		// The names come in map iteration order, which is unspecified.
		return registered.values().stream().map(IMine::getName).collect(Collectors.toList());
	}
}
