/*
 * Runs the plugin in a temporary server folder through ServerRun and checks that mines converted
 * from two other plugins, edits made to files on disk, and state left at shutdown all carry into a
 * later run. Each test opens ServerRun more than once on the same @TempDir folder. The later run
 * therefore reads whatever the earlier one wrote, and that is how persistence is checked.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertAndReloadTest {

    @TempDir
    Path folder;

    @Test
    void convertsJetsPrisonMinesAndRealMines() throws Exception {
        // The source files are placed under each plugin's own folder before the server starts.
        copy("convert/JetsPrisonMines/mines/gold.yml", "plugins/JetsPrisonMines/mines/gold.yml");
        copy("convert/RealMines/mines.yml", "plugins/RealMines/mines.yml");

        try (ServerRun server = new ServerRun(folder)) {
            // Tab completion after "mines convert " must offer exactly the two converter names, in
            // this order.
            assertEquals(List.of("JetsPrisonMine", "RealMines"), server.host().getServer().getCommandMap().tabComplete(Bukkit.getConsoleSender(), "mines convert "));

            final String converted = server.play("join Steve", "op Steve", "Steve /mines convert JetsPrisonMine", "Steve /mines convert RealMines",
                    "Steve /mines menu Gold", "Steve click 20", "Steve show", "Steve close", "Steve close", "Steve /mines menu Iron", "Steve click 20", "Steve show", "Steve close", "Steve close",
                    "Steve /mines tp Gold");

            assertTrue(converted.contains("[console] Attempting to convert 1 mines from JetsPrisonMines!\n[console] Successfully inserted Gold"), converted);
            assertTrue(converted.contains("[console] WARNING: Failed to convert blocks for Iron"), converted);
            assertTrue(converted.contains("[show] 10: GOLD_ORE 'Gold Ore' | ID: 0 | Percent: 70%") && converted.contains("[show] 11: STONE 'Stone' | ID: 1 | Percent: 30%"), converted);
            assertTrue(converted.contains("[show] 10: IRON_ORE 'Iron Ore' | ID: 0 | Percent: 60%") && converted.contains("[show] 11: COBBLESTONE 'Cobblestone' | ID: 1 | Percent: 20%"), converted);
            // The teleport leaves Steve at x 11.5, the middle of a block.
            assertEquals(11.5, server.host().getServer().getPlayer("Steve").getLocation().getX());
        }

        try (ServerRun server = new ServerRun(folder)) {
            // A fresh run with no conversion: Gold's settings, read back from disk, must keep the
            // 300-second delay and the 60% reset.
            final String restored = server.play("join Steve", "op Steve", "Steve /mines menu Gold", "Steve click 22", "Steve show");

            assertTrue(restored.contains("Currently: 300 seconds") && restored.contains("Current: 60%"), restored);
        }
    }

    @Test
    void reloadReadsTheFilesAgainUnlessOneIsBroken() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            final Path data = folder.resolve("plugins/DeluxeMines");

            Files.writeString(data.resolve("menus/broken.yml"), "Title: [unclosed");

            // The same reload is sent by the console and by a player. The console gets the
            // player-only message, and the player's reload is refused while the broken menu file
            // exists.
            final String broken = server.play("join Steve", "op Steve", "console /mines reload", "Steve /mines reload");

            assertTrue(broken.contains("You may only use this command as a player"), broken);
            assertTrue(broken.contains("A file has a syntax error, nothing was reloaded"), broken);

            Files.delete(data.resolve("menus/broken.yml"));
            // Once the broken file is deleted, text is changed in lang.yml, the English messages
            // and the main menu, so a successful reload must show each change.
            Files.writeString(data.resolve("lang.yml"), Files.readString(data.resolve("lang.yml")).replace("Reset the mine", "Refilled the mine"));
            Files.writeString(data.resolve("localization/messages_en.yml"), Files.readString(data.resolve("localization/messages_en.yml")).replace("This mine has no teleport location!", "Nowhere to go!"));
            Files.writeString(data.resolve("menus/mainmenu.yml"), Files.readString(data.resolve("menus/mainmenu.yml")).replace("Mines Main Menu", "Our Mines"));

            final String reloaded = server.play("Steve /mines reload", "Steve /mines wand", "Steve hit 10 50 10", "Steve use 11 51 11", "Steve /mines create A", "Steve close",
                    "Steve /mines reset A", "Steve /mines tp A", "Steve /mines menu", "Steve show");

            assertTrue(reloaded.contains("Reloaded DeluxeMines v1.0.0"), reloaded);
            assertTrue(reloaded.contains("Refilled the mine A") && reloaded.contains("Nowhere to go!"), reloaded);
            assertTrue(reloaded.contains("[show] Our Mines"), reloaded);
        }
    }

    @Test
    void stopRestoresInventoriesAndFinishesTheDatabaseWork() throws Exception {
        // Opened without try-with-resources so the host can still be inspected after close.
        final ServerRun server = new ServerRun(folder);

        server.createMine("A", 10, 50, 10, 11, 51, 11);
        server.play("Steve /mines menu A", "Steve click 20", "Steve click 45");
        server.host().line("Steve /mines disable A");
        server.close();

        // After the server stops with the block menu still open, Steve's slot 0 holds the golden
        // axe again.
        assertTrue(server.host().getServer().getPlayer("Steve").getInventory().getItem(0).getType().name().equals("GOLDEN_AXE"));

        try (ServerRun restarted = new ServerRun(folder)) {
            final String restored = restarted.play("join Steve", "op Steve", "Steve /mines menu A", "Steve show");

            // The disabled status set just before stopping is read back, and mine A still exists.
            assertTrue(restored.contains("Status: DISABLED"), restored);
            assertFalse(restored.contains("does not exist"), restored);
        }
    }

    /**
     * Parent folders are created first because Files.copy does not make them; the copy fails if
     * the target already exists.
     */
    private void copy(String resource, String to) throws Exception {
        final Path target = folder.resolve(to);

        Files.createDirectories(target.getParent());
        Files.copy(Path.of("src/test/resources", resource), target);
    }
}
