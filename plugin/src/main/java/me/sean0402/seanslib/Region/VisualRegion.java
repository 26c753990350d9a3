/*
 * Holds two corner locations and the players currently watching the outline. showParticles starts
 * a repeating task for each player that draws one particle at each whole-block point on the
 * cuboid's edges every 20 ticks. When the time runs out or the player goes offline, the task
 * removes that player from the watchers.
 */
package me.sean0402.seanslib.Region;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;

import me.sean0402.seanslib.Plugin.BasicPlugin;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A cuboid between two points whose edges can be shown to players with particles
 */
@Getter
public final class VisualRegion {

    private final Location primary;
    private final Location secondary;
    /**
     * Blocks a second task for the same player; an entry lasts until that player's task ends.
     */
    private final Set<UUID> viewers = new HashSet<>();

    public VisualRegion(Location primary, Location secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * @return true if both points are set
     */
    public boolean isComplete() {
        return primary != null && secondary != null;
    }

    public boolean canSeeParticles(Player player) {
        return viewers.contains(player.getUniqueId());
    }

    /**
     * Shows the region's edges to the player every second for the duration
     */
    public void showParticles(Player player, int durationTicks) {
        // add returns false when the player is already watching, so no second task starts.
        if (!isComplete() || !viewers.add(player.getUniqueId()))
            return;

        new BukkitRunnable() {
            private int ticksLeft = durationTicks;

            @Override
            public void run() {
                // With 100 ticks, draws happen at 100, 80, 60, 40 and 20 ticks left, five in all,
                // and the sixth run, at zero, stops the task.
                if (ticksLeft <= 0 || !player.isOnline()) {
                    viewers.remove(player.getUniqueId());
                    cancel();
                    return;
                }

                ticksLeft -= 20;

                for (Location edge : edges())
                    player.spawnParticle(Particle.VILLAGER_HAPPY, edge, 1);
            }
        }.runTaskTimer(BasicPlugin.getInstance(), 0, 20);
    }

    /**
     * @return the points on the cuboid's edges, one per block
     */
    private Set<Location> edges() {
        final Set<Location> edges = new HashSet<>();
        // The +1 moves the maximum to the far side of the last block, so corners at 0 and 1 on an
        // axis span two whole blocks, from 0 to 2.
        final int minX = Math.min(primary.getBlockX(), secondary.getBlockX()), maxX = Math.max(primary.getBlockX(), secondary.getBlockX()) + 1;
        final int minY = Math.min(primary.getBlockY(), secondary.getBlockY()), maxY = Math.max(primary.getBlockY(), secondary.getBlockY()) + 1;
        final int minZ = Math.min(primary.getBlockZ(), secondary.getBlockZ()), maxZ = Math.max(primary.getBlockZ(), secondary.getBlockZ()) + 1;

        for (int x = minX; x <= maxX; x++)
            for (int y = minY; y <= maxY; y++)
                for (int z = minZ; z <= maxZ; z++) {
                    // A point on two or three boundary planes lies on an edge. For corners (0,0,0)
                    // and (1,1,1), the 27 grid points give 8 corners and 12 edge midpoints, 20 in
                    // all.
                    final int bounds = (x == minX || x == maxX ? 1 : 0) + (y == minY || y == maxY ? 1 : 0) + (z == minZ || z == maxZ ? 1 : 0);

                    if (bounds >= 2)
                        edges.add(new Location(primary.getWorld(), x, y, z));
                }

        return edges;
    }

    @Override
    public String toString() {
        return "VisualRegion{" + primary + " - " + secondary + "}";
    }

}
