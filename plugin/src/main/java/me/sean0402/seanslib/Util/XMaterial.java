package me.sean0402.seanslib.Util;

import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Materials by their modern names, whether or not this server version has them
 */
public enum XMaterial {
    /**
     * Constant names must equal Bukkit Material names, because parseMaterial looks them up by
     * name().
     */
    STONE,
    COBBLESTONE,
    GRANITE,
    DIORITE,
    ANDESITE,
    DEEPSLATE,
    DIRT,
    GRASS_BLOCK,
    SAND,
    GRAVEL,
    NETHERRACK,
    END_STONE,
    OBSIDIAN,
    BEDROCK,
    COAL_ORE,
    IRON_ORE,
    GOLD_ORE,
    DIAMOND_ORE,
    EMERALD_ORE,
    REDSTONE_ORE,
    LAPIS_ORE,
    COPPER_ORE,
    NETHER_QUARTZ_ORE,
    NETHER_GOLD_ORE,
    DEEPSLATE_COAL_ORE,
    DEEPSLATE_IRON_ORE,
    DEEPSLATE_GOLD_ORE,
    DEEPSLATE_DIAMOND_ORE,
    DEEPSLATE_EMERALD_ORE,
    DEEPSLATE_REDSTONE_ORE,
    DEEPSLATE_LAPIS_ORE,
    DEEPSLATE_COPPER_ORE,
    COAL_BLOCK,
    IRON_BLOCK,
    GOLD_BLOCK,
    DIAMOND_BLOCK,
    EMERALD_BLOCK,
    REDSTONE_BLOCK,
    LAPIS_BLOCK,
    QUARTZ_BLOCK,
    COPPER_BLOCK,
    GLASS,
    BLACK_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE,
    GRAY_STAINED_GLASS_PANE,
    WHITE_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE,
    WHITE_WOOL,
    RED_CONCRETE,
    GREEN_CONCRETE,
    OAK_PLANKS,
    OAK_LOG,
    BRICKS,
    SANDSTONE,
    CLAY,
    TERRACOTTA,
    PRISMARINE,
    GLOWSTONE,
    SEA_LANTERN,
    BREWING_STAND,
    ANVIL,
    CHEST,
    OAK_DOOR,
    AIR,
    WATER,
    LAVA,
    SPORE_BLOSSOM,
    OAK_SIGN,
    SPRUCE_BUTTON,
    TORCH,
    EMERALD,
    DIAMOND,
    COAL,
    IRON_INGOT,
    GOLD_INGOT,
    NAME_TAG,
    MAP,
    LIME_DYE,
    RED_DYE,
    GRAY_DYE,
    FEATHER,
    BOOK,
    WRITABLE_BOOK,
    ARROW,
    LAVA_BUCKET,
    POTION,
    GOLDEN_AXE,
    DIAMOND_PICKAXE,
    IRON_PICKAXE,
    NETHER_STAR,
    PLAYER_HEAD,
    PAPER,
    COMPASS,
    CLOCK,
    BARRIER,
    REDSTONE,
    SCULK,
    MUD,
    CHERRY_LOG;

    /**
     * @return the legacy data value, 0 for modern materials
     */
    public int getData() {
        // Always 0 here, so parseItem always creates items with durability 0.
        return 0;
    }

    /**
     * @return the material on this server, or null if this version does not have it
     */
    public Material parseMaterial() {
        // Material.getMaterial returns null for a name this server does not know.
        return Material.getMaterial(name());
    }

    /**
     * @return an item of this material, or null if this version does not have it
     */
    public ItemStack parseItem() {
        final Material material = parseMaterial();

        return material == null ? null : new ItemStack(material, 1, (short) getData());
    }

    /**
     * Finds the material by its name, ignoring case, spaces and a "minecraft:" prefix
     */
    public static Optional<XMaterial> matchXMaterial(String name) {
        if (name == null)
            return Optional.empty();

        // The prefix is removed after toUpperCase, so "minecraft:" matches in any case. Spaces and
        // dashes become underscores, so "minecraft:oak planks" gives OAK_PLANKS.
        final String formatted = name.trim().toUpperCase().replace("MINECRAFT:", "").replace(' ', '_').replace('-', '_');

        // Linear scan over all constants, and only an exact name match counts.
        for (XMaterial material : values())
            if (material.name().equals(formatted))
                return Optional.of(material);

        return Optional.empty();
    }
}
