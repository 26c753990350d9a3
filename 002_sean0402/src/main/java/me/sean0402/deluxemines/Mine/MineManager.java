/*
 * Looks up mines by player, by name or by location, with or without extra x, y and z arguments.
 * The lookups marked @Nullable may return null when no mine matches.
 */
package me.sean0402.deluxemines.Mine;

import java.util.Set;

import javax.annotation.Nullable;

import lombok.NonNull;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface MineManager {

    Set<IMine> getMines();

    /**
     * find mine via the player position
     */
    IMine findMine(Player player);

    @Nullable
    IMine findMine(String name);

    @Nullable
    IMine findMine(@NonNull Location location, int x, int y, int z);

    @Nullable
    IMine findMine(@NonNull Location location);

}
