/*
 * Keeps each player's setup state in a static map keyed by UUID. An entry is created on first
 * access and kept from then on. Each entry holds two selected corners and a VisualRegion rebuilt
 * from both whenever either corner changes, plus an inventory and a mine that callers set.
 */
package me.sean0402.deluxemines.Player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.Setter;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.seanslib.Region.VisualRegion;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * What each player is setting up: the selected corners, the inventory put aside and the mine they are in
 */
public final class SetupCache {

    private static final Map<UUID, SetupPlayer> PLAYERS = new ConcurrentHashMap<>();

    private SetupCache() {
    }

    public static SetupPlayer getSetupPlayer(Player player) {
        // computeIfAbsent returns the same SetupPlayer on later calls, so changes made through it
        // persist between calls.
        return PLAYERS.computeIfAbsent(player.getUniqueId(), uuid -> new SetupPlayer());
    }

    @Getter
    public static final class SetupPlayer {

        private Location pos1;
        private Location pos2;
        /**
         * Starts with both corners null, matching pos1 and pos2 before anything is selected.
         */
        private VisualRegion region = new VisualRegion(null, null);

        @Setter
        private ItemStack[] inventory;

        @Setter
        private IMine mine;

        public void setPos1(Location pos1) {
            this.pos1 = pos1;
            // The region is rebuilt, not updated, and the other corner may still be null here.
            this.region = new VisualRegion(pos1, pos2);
        }

        public void setPos2(Location pos2) {
            this.pos2 = pos2;
            this.region = new VisualRegion(pos1, pos2);
        }
    }
}
