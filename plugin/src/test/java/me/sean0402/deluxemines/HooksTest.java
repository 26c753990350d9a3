/*
 * Starts the server with named extra plugins and checks what the mine plugin reports through them.
 * It covers PlaceholderAPI values for a mine, block-break events from UltraPrisonCore counted into
 * a mine, and the "Hooked" console lines.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;
import dev.drawethree.ultraprisoncore.enchants.api.UltraPrisonEnchantsAPI;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HooksTest {

    @TempDir
    Path folder;

    @Test
    void placeholdersExpandFromTheMineAndLeaveUnknownOnes() throws Exception {
        try (ServerRun server = new ServerRun(folder, "PlaceholderAPI")) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            final String expanded = server.play("Steve break 10 50 10", "Steve break 10 50 11", "wait 1",
                    "papi Steve %deluxemines_timeleft_A%|%deluxemines_blocksmined_A%|%deluxemines_percentleft_A%|%deluxemines_timeleft_B%|%deluxemines_foo_A%");

            // Two of the 8 blocks broken gives blocksmined 2 and percentleft 75. A placeholder
            // naming the unknown mine B, or the unknown key foo, comes back unchanged.
            assertTrue(expanded.contains("[papi] 9 minutes 59 seconds|2|75|%deluxemines_timeleft_B%|%deluxemines_foo_A%"), expanded);
            assertTrue(server.output().contains("Hooked into PlaceholderAPI"));
        }
    }

    @Test
    void ultraPrisonCoreEventsCountTheirBlocksOnce() throws Exception {
        try (ServerRun server = new ServerRun(folder, "PlaceholderAPI", "UltraPrisonCore", "DeluxePrisonCore")) {
            server.createMine("A", 10, 50, 10, 14, 55, 14);

            // The three events cover 2 blocks (x 10 to 11), 9 (a 3×3 square) and 25 (a 5×5 layer),
            // 36 in all.
            assertTrue(server.play("upc break Steve 10 50 10 11 50 10", "upc nuke Steve 10 51 10 12 51 12", "upc layer Steve 10 52 10 14 52 14",
                    "papi Steve %deluxemines_blocksmined_A%").contains("[papi] 36"));

            final ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
            final UltraPrisonEnchantsAPI api = UltraPrisonCore.getInstance().getEnchants().getApi();

            // With a Layer-enchanted pickaxe in slot 0, a further 2-block break event still leaves
            // the count at 36.
            api.setEnchantLevel(pickaxe, api.getByName("Layer"), 1);
            server.host().getServer().getPlayer("Steve").getInventory().setItem(0, pickaxe);

            assertTrue(server.play("upc break Steve 10 53 10 11 53 10", "papi Steve %deluxemines_blocksmined_A%").contains("[papi] 36"));
            assertTrue(server.output().contains("Hooked into UltraPrisonCore") && server.output().contains("Hooked into DeluxePrisonCore"));
        }
    }

    @Test
    void nothingIsHookedWithoutThePlugins() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            // With no extra plugins loaded, nothing in the output says "Hooked".
            assertFalse(server.output().contains("Hooked"), server.output());
        }
    }
}
