package me.sean0402.deluxemines.Blocks;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Places blocks in the world
 */
public final class BlockChanger {

    private BlockChanger() {
    }

    /**
     * Sets the block at the location to the item's material and damage
     */
    @SuppressWarnings("deprecation")
    public static void setSectionBlock(Location location, ItemStack item, boolean physics) {
        final Block block = location.getBlock();

        // With physics false, neighbours are not updated as the block is placed.
        block.setType(item.getType(), physics);

        // Damage is narrowed to a byte, e.g. 300 becomes 44. A damage of 0 is not written.
        if (item.getDurability() != 0)
            block.setData((byte) item.getDurability(), physics);
    }
}
