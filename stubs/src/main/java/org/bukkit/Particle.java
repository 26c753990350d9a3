// Stand-in for the Bukkit API.
package org.bukkit;

public enum Particle {
    VILLAGER_HAPPY, FLAME, REDSTONE
}
