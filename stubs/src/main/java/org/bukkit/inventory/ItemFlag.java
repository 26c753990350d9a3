// Stand-in for the Bukkit API.
package org.bukkit.inventory;

/**
 * Fewer constants than Bukkit's ItemFlag, which also has HIDE_DESTROYS and HIDE_PLACED_ON.
 */
public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_POTION_EFFECTS
}
