/*
 * Counts blocks mined inside mines from UltraPrisonCore events. Block breaks, Nuke triggers and
 * Layer triggers each look up the mine containing the first affected block. Each then adds the
 * number of affected blocks to that mine's mined total. Every handler does nothing unless
 * HookManager found UltraPrisonCore.
 */
package me.sean0402.deluxemines.Hooks.HookListeners;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;
import dev.drawethree.ultraprisoncore.enchants.api.UltraPrisonEnchantsAPI;
import dev.drawethree.ultraprisoncore.enchants.api.events.LayerTriggerEvent;
import dev.drawethree.ultraprisoncore.enchants.api.events.NukeTriggerEvent;
import dev.drawethree.ultraprisoncore.tokens.api.events.UltraPrisonBlockBreakEvent;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Hooks.HookManager;
import me.sean0402.deluxemines.Mine.IMine;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class UPCHook implements Listener {

    private final DeluxeMines plugin = DeluxeMines.getInstance();

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onUPCMine(UltraPrisonBlockBreakEvent event) {
        if (!HookManager.isUPCLoaded()) return;
        if (event.getBlocks() == null) return;
        if (event.getBlocks().isEmpty()) return;

        final UltraPrisonEnchantsAPI api = UltraPrisonCore.getInstance().getEnchants().getApi();
        // Breaks made with an item carrying the Layer enchant are not counted here; onLayerProc
        // counts the blocks a Layer trigger affects.
        if (api.hasEnchant(event.getPlayer().getItemInHand(), api.getByName("Layer"))) return;

        // Only the first block's location decides the mine, and every block in the event is
        // credited to it.
        final IMine mine = plugin.getMineRegistry().findMine(event.getBlocks().get(0).getLocation()).getNow(null);
        if (mine == null) return;

        // For example, an event with 12 blocks raises blocksMined by 12.
        mine.setBlocksMined(mine.getBlocksMined() + event.getBlocks().size());
    }

    @EventHandler
    public void onNuke(NukeTriggerEvent event) {
        if (!HookManager.isUPCLoaded()) return;

        int i = 0;

        final IMine mine = plugin.getMineRegistry().findMine(event.getBlocksAffected().get(0).getLocation()).getNow(null);
        if (mine == null) return;

        // The loop counts the affected blocks, so i ends equal to the list size.
        for (Block ignored : event.getBlocksAffected()) i++;
        mine.setBlocksMined(mine.getBlocksMined() + i);
    }

    @EventHandler
    public void onLayerProc(LayerTriggerEvent event) {
        if (!HookManager.isUPCLoaded()) return;

        int i = 0;

        final IMine mine = plugin.getMineRegistry().findMine(event.getBlocksAffected().get(0).getLocation()).getNow(null);
        if (mine == null) return;

        for (Block ignored : event.getBlocksAffected()) i++;
        mine.setBlocksMined(mine.getBlocksMined() + i);
    }

}
