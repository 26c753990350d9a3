// Stand-in for the Bukkit API: 36 slots, the first nine are the hot bar.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {

    private final Player owner;
    private int heldItemSlot;

    public PlayerInventory(Player owner) {
        super(36);
        this.owner = owner;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        // Takes any slot; Bukkit throws for one outside 0 to 8.
        this.heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }
}
