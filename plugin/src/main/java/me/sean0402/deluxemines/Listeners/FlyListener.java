/*
 * Tracks players entering and leaving mines as they move, applying each mine's potion effects and
 * flight. A move is matched to a mine within a margin of 2, 4 and 2 around the player. Entering
 * fires MineEnterEvent, stores the mine in the player's SetupCache entry and adds active effects.
 * Leaving fires MineLeaveEvent, clears the stored mine, removes matching effects, and revokes
 * flight for survival players who were flying within the last two seconds.
 */
package me.sean0402.deluxemines.Listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.sean0402.deluxemines.API.Events.MineEnterEvent;
import me.sean0402.deluxemines.API.Events.MineLeaveEvent;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineEffect;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.deluxemines.Utils.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;

public class FlyListener implements Listener {

    private final DeluxeMines plugin = DeluxeMines.getInstance();
    /**
     * Holds, per player, the time in milliseconds they were last seen flying in a fly-enabled
     * mine; an entry is removed only when flight is revoked on leaving.
     */
    private final Map<UUID, Long> lastFlyActive = new HashMap<>();

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    private void onFly(final PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (LocationUtils.isSameBlock(event)) {
            return;
        }

        IMine mine = plugin.getMineRegistry().findMine(player.getLocation(), 2, 4, 2).getNow(null);
        SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(player);

        if (mine == null) {
            // Remove the active effects given by the previous mine
            for (PotionEffect activeEffects : player.getActivePotionEffects()) {
                if (setupPlayer.getMine() != null) {
                    IMineEffect effect = setupPlayer.getMine().getPotionEffect(activeEffects.getType());
                    if (effect == null || !effect.isActive() || activeEffects.getDuration() < 214748) {
                        continue;
                    }
                    player.removePotionEffect(activeEffects.getType());
                }
            }

            // Clearing the stored mine makes the leave event fire once, because later moves
            // outside any mine find it null.
            if (setupPlayer.getMine() != null) {
                Bukkit.getPluginManager().callEvent(new MineLeaveEvent(player, setupPlayer.getMine()));
                setupPlayer.setMine(null);
            }

            if (isFlyActiveRecently(player) && player.getGameMode() == GameMode.SURVIVAL) {
                player.setAllowFlight(false);
                player.setFlying(false);

                lastFlyActive.remove(player.getUniqueId());
            }
            return;
        }

        // The comparison is by reference, so the enter event fires only when the mine changes, not
        // on every move inside one.
        if (setupPlayer.getMine() != mine)
            Bukkit.getPluginManager().callEvent(new MineEnterEvent(player, mine));
        setupPlayer.setMine(mine);

        // Add effects
        for (IMineEffect effects : mine.getPotionEffectMap().values()) {
            if (!effects.isActive() || player.hasPotionEffect(effects.getPotionEffect())) {
                continue;
            }
            // Bukkit amplifiers start at zero, so a configured level of 1 becomes amplifier 0; the
            // maximum duration keeps the effect until it is removed on leaving.
            player.addPotionEffect(new PotionEffect(effects.getPotionEffect(), Integer.MAX_VALUE, effects.getPotionLevel() - 1));
        }

        if (!mine.getMineData().hasFlyEnabled()) {
            return;
        }

        // An airborne survival player who is already flying refreshes the timestamp; one who is
        // not yet flying is switched into flight.
        if (player.getGameMode() == GameMode.SURVIVAL && !player.isOnGround()) {
            if (player.isFlying()) {
                setLastFlyActive(player, System.currentTimeMillis());
            } else {
                player.setAllowFlight(true);
                player.setFlying(true);
            }
        }
    }

    private Long getLastFlyActive(Player player) {
        return lastFlyActive.get(player.getUniqueId());
    }

    private void setLastFlyActive(Player player, Long millis) {
        lastFlyActive.put(player.getUniqueId(), millis);
    }

    private boolean isFlyActiveRecently(Player player) {
        Long lastActive = getLastFlyActive(player);
        if (lastActive == null) {
            return false;
        }

        // Example: last flight at 10,000 ms and now 11,500 ms gives 1,500, which is under 2,000,
        // so the result is true; at 12,000 ms or later it is false.
        return System.currentTimeMillis() - lastActive < 2000L;
    }
}
