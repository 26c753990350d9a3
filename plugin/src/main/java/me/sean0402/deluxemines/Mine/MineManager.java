/*
 * Declares lookups over the loaded mines: the whole set, or a single mine found by player, by
 * name, or by location. The location forms take optional x, y, z amounts and answer through a
 * CompletableFuture.
 */
package me.sean0402.deluxemines.Mine;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import lombok.NonNull;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

public interface MineManager {

    Set<IMine> getMines();

    IMine findMine(Player player);

    @Nullable
    IMine findMine(String mineName);

    @Nullable
    CompletableFuture<IMine> findMine(@NonNull Location location, int x, int y, int z);

    @Nullable
    CompletableFuture<IMine> findMine(@NonNull Location location);
}
