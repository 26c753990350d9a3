/*
 * Checks block breaks that land inside a mine. It cancels the break while the mine is resetting or
 * when the player lacks the mine's permission. Otherwise it adds one to the mine's mined-block
 * count and then fires a MineBlockBreakEvent. The mine lookup returns a future, and a break is
 * only handled if that lookup has already finished.
 */
package me.sean0402.deluxemines.Listeners;

import java.util.concurrent.CompletableFuture;

import me.sean0402.seanslib.Constants.Messenger;

import lombok.SneakyThrows;

import me.sean0402.deluxemines.API.Events.MineBlockBreakEvent;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public final class BreakListener implements Listener {

    private static final DeluxeMines plugin = DeluxeMines.getInstance();

    @SneakyThrows
    @EventHandler(ignoreCancelled = true)
    public void onPercentListen(final BlockBreakEvent event) {
        final Block block = event.getBlock();

        CompletableFuture<IMine> mine = plugin.getMineRegistry().findMine(block.getLocation());
        // If the lookup has not finished yet, the break goes ahead with no reset or permission
        // check and is not counted.
        if (mine == null || !mine.isDone()) return;

        final Player player = event.getPlayer();
        // get() cannot block here because isDone was checked. If the future failed, the checked
        // exception is rethrown through SneakyThrows.
        IMine loadedMine = mine.get();

        String permission = loadedMine.getPermission();

        if (loadedMine.isResetting()) {
            event.setCancelled(true);
            return;
        }

        // A null or blank permission leaves the mine open to every player.
        if (!StringUtils.isBlank(permission) && !player.hasPermission(permission)) {
            Messenger.error(player, Lang.Listeners.NO_PERMISSION.replace("{mine}", loadedMine.getName()));

            event.setCancelled(true);
            return;
        }

        // The count is raised before the event is fired, so listeners see the new total.
        loadedMine.setBlocksMined(loadedMine.getBlocksMined() + 1);

        Bukkit.getPluginManager().callEvent(new MineBlockBreakEvent(player, block, loadedMine));
    }
}
