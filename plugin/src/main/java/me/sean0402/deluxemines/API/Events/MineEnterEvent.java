/*
 * Passes a player and a mine to this event's listeners through Lombok getters on final fields.
 * getHandlers and the static getHandlerList must both return the same static list for Bukkit's
 * event dispatch.
 */
package me.sean0402.deluxemines.API.Events;

import lombok.Getter;

import me.sean0402.deluxemines.Mine.IMine;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a player has entered a mine
 */
@Getter
public final class MineEnterEvent extends Event {

    /**
     * A single list for the whole class, so each fired instance reaches all listeners.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final IMine mine;

    public MineEnterEvent(Player player, IMine mine) {
        this.player = player;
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
