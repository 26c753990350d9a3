// Stand-in for the Bukkit API: slots of items, a chest-like menu or a player's own inventory.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        if (size <= 0 || size % 9 != 0 || size > 54)
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    protected Inventory(int size) {
        this.holder = null;
        this.title = "Inventory";
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() {
        return Arrays.copyOf(contents, contents.length);
    }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < contents.length; i++)
            setItem(i, i < items.length ? items[i] : null);
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++)
            if (contents[i] == null)
                return i;
        return -1;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack content : contents)
            if (content != null && content.isSimilar(item))
                found += content.getAmount();
        return found >= amount;
    }

    public java.util.HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        java.util.HashMap<Integer, ItemStack> leftOver = new java.util.HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each item goes whole into the first empty slot; Bukkit's addItem first tops up
            // similar partial stacks and splits by maximum stack size, so fewer slots fill there.
            int slot = firstEmpty();
            if (slot == -1)
                leftOver.put(i, items[i]);
            else
                setItem(slot, items[i]);
        }
        return leftOver;
    }
}
