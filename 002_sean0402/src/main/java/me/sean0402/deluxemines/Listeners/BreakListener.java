/*
 * Guards and counts block breaks inside registered mines, skipping breaks that are already
 * cancelled. A player who lacks the containing mine's non-empty permission gets an error, and the
 * break is cancelled. For materials the mine lists, the mined counter rises by one and a
 * MineBlockBreakEvent fires.
 */
package me.sean0402.deluxemines.Listeners;

import me.sean0402.deluxemines.API.Events.MineBlockBreakEvent;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineBlock;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public final class BreakListener implements Listener {

    private static final DeluxeMines plugin = DeluxeMines.getInstance();

    @EventHandler(ignoreCancelled = true)
    public void onPercentListen(BlockBreakEvent event) {
        Player player = event.getPlayer();

        IMine mine = plugin.getMineRegistry().findMine(event.getBlock().getLocation());
        if (mine == null) {
            return;
        }

        // An empty permission string means anyone may break blocks in this mine.
        if (!mine.getPermission().isEmpty()) {
            if (!player.hasPermission(mine.getPermission())) {
                Locale.NOBREAKPERMISSION.sendError(player, mine.getName());
                event.setCancelled(true);
                return;
            }
        }

        // Materials the mine does not list still break normally but are not counted.
        IMineBlock mineBlock = mine.getBlock(event.getBlock().getType());
        if (mineBlock == null) {
            return;
        }

        mine.setBlocksMined(mine.getBlocksMined() + 1);
        Bukkit.getPluginManager().callEvent(new MineBlockBreakEvent(event.getPlayer(), event.getBlock(), mine));
    }
}
