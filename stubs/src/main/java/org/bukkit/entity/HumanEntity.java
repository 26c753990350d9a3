// Stand-in for the Bukkit API: a human in the world, the one who clicks or closes an inventory.
package org.bukkit.entity;

public interface HumanEntity {
}
