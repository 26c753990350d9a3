/*
 * Adds blocks broken through UltraPrisonCore events to the mined-block count of the mine they lie
 * in, finding each mine through the plugin's mine registry by block location. Bulk break events
 * are credited in one step by the size of the block list. Layer enchant triggers are credited one
 * block at a time. Bulk events from a held item carrying the Layer enchant are skipped here.
 */
package me.sean0402.deluxemines.Hooks;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;
import dev.drawethree.ultraprisoncore.enchants.api.UltraPrisonEnchantsAPI;
import dev.drawethree.ultraprisoncore.enchants.api.events.LayerTriggerEvent;
import dev.drawethree.ultraprisoncore.tokens.api.events.UltraPrisonBlockBreakEvent;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Hook for ultra-prison-core
 */
public final class UPCHook implements Listener {

	private final DeluxeMines plugin = DeluxeMines.getInstance();

	@EventHandler
	public void onUPCMine(UltraPrisonBlockBreakEvent event) {
        if (!HookManager.isUPCLoaded()) return;
        if (event.getBlocks() == null) return;
        if (event.getBlocks().isEmpty()) return;

        final UltraPrisonEnchantsAPI api = UltraPrisonCore.getInstance().getEnchants().getApi();
        if (api.hasEnchant(event.getPlayer().getItemInHand(), api.getByName("Layer"))) return;

        // Only the first block's location picks the mine, and the whole batch is credited to it.
        // getNow(null) treats a lookup that has not completed yet as no mine, so the event is
        // dropped instead of waiting.
        final IMine mine = plugin.getMineRegistry().findMine(event.getBlocks().get(0).getLocation()).getNow(null);
        if (mine == null) return;

        mine.setBlocksMined(mine.getBlocksMined() + event.getBlocks().size());
    }

	@EventHandler
	public void onLayerProc(LayerTriggerEvent event) {
        if (!HookManager.isUPCLoaded()) return;
        // Each affected block is looked up on its own, so blocks spread over several mines each
        // add one to their own mine.
        for (Block block : event.getBlocksAffected()) {
            final IMine mine = plugin.getMineRegistry().findMine(block.getLocation()).getNow(null);
            // Blocks outside any mine, or whose lookup is still pending, are skipped without
            // stopping the loop.
            if (mine == null) continue;

            mine.setBlocksMined(mine.getBlocksMined() + 1);
        }
    }
}
