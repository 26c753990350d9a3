// Stand-in for the Bukkit API: an open menu above the player's own inventory.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

    private final Player player;
    private final Inventory top;
    private String title;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
        this.title = top.getTitle();
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only stores the string here; Bukkit also retitles the player's open window.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
