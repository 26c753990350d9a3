/*
 * Builds an item stack step by step. The static of methods wrap a copy of the given stack, and the
 * chained setters only record a name, lore, damage and glow. make applies these to a fresh copy
 * each time it is called, so one creator can yield several equal items and the caller's stack is
 * left as it was. makeMenuTool adds unbreakable and hidden-attribute flags on top of make's
 * result.
 */
package me.sean0402.seanslib.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds items with a coloured name and lore
 */
public final class ItemCreator {

    private final ItemStack item;
    private String name;
    private final List<String> lore = new ArrayList<>();
    /**
     * -1 means no damage was set; make applies damage only above zero, so 0 also leaves durability
     * as it is.
     */
    private int damage = -1;
    private boolean glow;

    private ItemCreator(ItemStack item) {
        // A null stack becomes air, which make hands back as is.
        this.item = item == null ? new ItemStack(Material.AIR) : item.clone();
    }

    public static ItemCreator of(ItemStack item) {
        return new ItemCreator(item);
    }

    public static ItemCreator of(Material material) {
        return new ItemCreator(new ItemStack(material));
    }

    public static ItemCreator of(ItemStack item, String name, String... lore) {
        return of(item).name(name).lore(lore);
    }

    public static ItemCreator of(Material material, String name, String... lore) {
        return of(new ItemStack(material), name, lore);
    }

    public static ItemCreator of(Material material, String name, List<String> lore) {
        return of(new ItemStack(material)).name(name).lore(lore);
    }

    public ItemCreator name(String name) {
        this.name = name;
        return this;
    }

    public ItemCreator lore(String... lore) {
        return lore(Arrays.asList(lore));
    }

    public ItemCreator lore(List<String> lore) {
        // Lore accumulates: each call appends to the lines given before, and a null list adds
        // nothing.
        if (lore != null)
            this.lore.addAll(lore);
        return this;
    }

    public ItemCreator damage(int damage) {
        this.damage = damage;
        return this;
    }

    public ItemCreator glow(boolean glow) {
        this.glow = glow;
        return this;
    }

    public ItemStack make() {
        final ItemStack made = item.clone();

        // Air carries no item meta, so it is returned before any meta is read.
        if (made.getType() == Material.AIR)
            return made;

        if (damage > 0)
            made.setDurability((short) damage);

        final ItemMeta meta = made.getItemMeta();

        if (name != null)
            meta.setDisplayName(Util.color("&r" + name));
        if (!lore.isEmpty())
            meta.setLore(Util.color(lore));
        if (glow) {
            // A level-1 durability enchant gives the glint, and HIDE_ENCHANTS keeps it out of the
            // tooltip.
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        made.setItemMeta(meta);
        return made;
    }

    /**
     * Makes an item for menus and tools: unbreakable, without attributes shown
     */
    public ItemStack makeMenuTool() {
        // Starts from make's result, so name, lore, damage and glow are already applied.
        final ItemStack made = make();

        if (made.getType() == Material.AIR)
            return made;

        final ItemMeta meta = made.getItemMeta();

        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
        made.setItemMeta(meta);
        return made;
    }
}
