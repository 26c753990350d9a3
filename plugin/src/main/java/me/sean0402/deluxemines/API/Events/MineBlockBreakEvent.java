/*
 * Holds the player, block and mine passed to listeners of this event, with Lombok generating a
 * getter for each final field. Bukkit's event system needs both the instance getHandlers and the
 * static getHandlerList to return the same static list.
 */
package me.sean0402.deluxemines.API.Events;

import lombok.Getter;

import me.sean0402.deluxemines.Mine.IMine;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a player has broken a block of a mine
 */
@Getter
public final class MineBlockBreakEvent extends Event {

    /**
     * One list shared by every instance, so listeners registered once receive all events of this
     * type.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final Block block;
    private final IMine mine;

    public MineBlockBreakEvent(Player player, Block block, IMine mine) {
        this.player = player;
        this.block = block;
        this.mine = mine;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
