/*
 * Counts a normal block break toward a mine's mined total and then fires the plugin's
 * MineBlockBreakEvent, but only when the block lies in a registered mine and its material is one
 * of that mine's blocks. Cancelled break events are ignored. The count is raised before the custom
 * event is dispatched, so handlers of that event see the updated total.
 */
package me.sean0402.deluxemines.Listeners;

import me.sean0402.deluxemines.API.Events.MineBlockBreakEvent;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineBlock;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Once block break is called, call the MineBlockBreakEvent (which is a custom event)
 */
public final class PercentListener implements Listener {
	private static final DeluxeMines plugin = DeluxeMines.getInstance();

	@EventHandler(ignoreCancelled = true)
	public void onPercentListen(BlockBreakEvent event) {
		// getNow(null) returns null while the registry lookup is unfinished, and the break is then
		// treated as outside any mine.
		final IMine mine = plugin.getMineRegistry().findMine(event.getBlock().getLocation()).getNow(null);
        if (mine == null) return;

		// Blocks of a material the mine does not list are neither counted nor announced.
		final IMineBlock block = mine.getBlock(event.getBlock().getType());
        if (block == null) return;

        mine.setBlocksMined(mine.getBlocksMined() + 1);

        Bukkit.getPluginManager().callEvent(
                new MineBlockBreakEvent(event.getPlayer(), event.getBlock(), mine)
        );
    }
}
