// Stand-in for the Bukkit API: the materials this stand-in server knows (a 1.18 subset).
package org.bukkit;

public enum Material {
    STONE(true, true),
    COBBLESTONE(true, true),
    GRANITE(true, true),
    DIORITE(true, true),
    ANDESITE(true, true),
    DEEPSLATE(true, true),
    DIRT(true, true),
    GRASS_BLOCK(true, true),
    SAND(true, true),
    GRAVEL(true, true),
    NETHERRACK(true, true),
    END_STONE(true, true),
    OBSIDIAN(true, true),
    BEDROCK(true, true),
    COAL_ORE(true, true),
    IRON_ORE(true, true),
    GOLD_ORE(true, true),
    DIAMOND_ORE(true, true),
    EMERALD_ORE(true, true),
    REDSTONE_ORE(true, true),
    LAPIS_ORE(true, true),
    COPPER_ORE(true, true),
    NETHER_QUARTZ_ORE(true, true),
    NETHER_GOLD_ORE(true, true),
    DEEPSLATE_COAL_ORE(true, true),
    DEEPSLATE_IRON_ORE(true, true),
    DEEPSLATE_GOLD_ORE(true, true),
    DEEPSLATE_DIAMOND_ORE(true, true),
    DEEPSLATE_EMERALD_ORE(true, true),
    DEEPSLATE_REDSTONE_ORE(true, true),
    DEEPSLATE_LAPIS_ORE(true, true),
    DEEPSLATE_COPPER_ORE(true, true),
    COAL_BLOCK(true, true),
    IRON_BLOCK(true, true),
    GOLD_BLOCK(true, true),
    DIAMOND_BLOCK(true, true),
    EMERALD_BLOCK(true, true),
    REDSTONE_BLOCK(true, true),
    LAPIS_BLOCK(true, true),
    QUARTZ_BLOCK(true, true),
    COPPER_BLOCK(true, true),
    GLASS(true, true),
    BLACK_STAINED_GLASS_PANE(true, true),
    RED_STAINED_GLASS_PANE(true, true),
    GRAY_STAINED_GLASS_PANE(true, true),
    WHITE_STAINED_GLASS_PANE(true, true),
    LIME_STAINED_GLASS_PANE(true, true),
    WHITE_WOOL(true, true),
    RED_CONCRETE(true, true),
    GREEN_CONCRETE(true, true),
    OAK_PLANKS(true, true),
    OAK_LOG(true, true),
    BRICKS(true, true),
    SANDSTONE(true, true),
    CLAY(true, true),
    TERRACOTTA(true, true),
    PRISMARINE(true, true),
    GLOWSTONE(true, true),
    SEA_LANTERN(true, true),
    BREWING_STAND(true, true),
    ANVIL(true, true),
    CHEST(true, true),
    OAK_DOOR(true, true),
    AIR(true, false),
    WATER(true, false),
    LAVA(true, false),
    SPORE_BLOSSOM(true, false),
    OAK_SIGN(true, false),
    SPRUCE_BUTTON(true, false),
    TORCH(true, false),
    EMERALD(false, false),
    DIAMOND(false, false),
    COAL(false, false),
    IRON_INGOT(false, false),
    GOLD_INGOT(false, false),
    NAME_TAG(false, false),
    MAP(false, false),
    LIME_DYE(false, false),
    RED_DYE(false, false),
    GRAY_DYE(false, false),
    FEATHER(false, false),
    BOOK(false, false),
    WRITABLE_BOOK(false, false),
    ARROW(false, false),
    LAVA_BUCKET(false, false),
    POTION(false, false),
    GOLDEN_AXE(false, false),
    DIAMOND_PICKAXE(false, false),
    IRON_PICKAXE(false, false),
    NETHER_STAR(false, false),
    PLAYER_HEAD(false, false),
    PAPER(false, false),
    COMPASS(false, false),
    CLOCK(false, false),
    BARRIER(false, false),
    REDSTONE(false, false);

    private final boolean solid;

    /**
     * @param block whether it is a block (the stand-in asks only whether it is solid)
     */
    Material(boolean block, boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        // A null name gives null here, where Bukkit rejects it. This stub turns only single spaces
        // into underscores, removes "MINECRAFT:" wherever it appears and keeps other punctuation.
        // Bukkit strips the prefix only at the start, collapses whitespace runs and drops non-word
        // characters.
        return name == null ? null : getMaterial(name.trim().toUpperCase().replace(' ', '_').replace("MINECRAFT:", ""));
    }
}
