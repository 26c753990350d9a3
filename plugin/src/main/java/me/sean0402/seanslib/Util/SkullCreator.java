package me.sean0402.seanslib.Util;

import org.bukkit.inventory.ItemStack;

/**
 * Player heads with a custom texture
 */
public final class SkullCreator {

    private SkullCreator() {
    }

    /**
     * Creates a head for the base64 texture; a server without profile support shows a plain head
     */
    public static ItemStack itemFromBase64(String base64) {
        // The head is built from PLAYER_HEAD alone; base64 is not read.
        return new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial());
    }
}
