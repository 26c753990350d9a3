package me.sean0402.deluxemines.Mine;

import org.bukkit.event.block.Action;

/**
 * Block position click
 * <ul>
 * <li>{@link #RIGHT}</li>
 * <li>{@link #LEFT}</li>
 * </ul>
 */
public enum BlockClick {

    RIGHT,
    LEFT;

    /**
     * Maps RIGHT_CLICK_BLOCK to RIGHT and LEFT_CLICK_BLOCK to LEFT. Any other Action makes valueOf
     * throw IllegalArgumentException.
     */
    public static BlockClick fromAction(Action action){
        return valueOf(action.toString().replace("_CLICK_BLOCK", ""));
    }


}
