/*
 * Plays chat, click and inventory commands through ServerRun against the mine menus and checks the
 * text they print. It covers the main menu's create, list and delete-all flow, the rule that only
 * one player at a time may use a mine menu, and the adding, editing and removing of block
 * percentages. It also covers the icon drop, the settings prompts and the effect levels. As the
 * asserted prefixes show, "show" prints the open menu's title and slots, and "inv" prints the
 * player's inventory.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenusTest {

    @TempDir
    Path folder;

    @Test
    void mainMenuListsCreatesAndDeletesAllMines() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            final String noCorners = server.play("join Steve", "op Steve", "Steve /mines menu", "Steve click 13", "Steve inv");

            assertTrue(noCorners.contains("Select 2 corners first"), noCorners);
            // Without corners the create button refuses, and Steve's slot 0 still holds the golden
            // axe.
            assertTrue(noCorners.contains("[inv] 0: GOLDEN_AXE"), noCorners);

            // Corners are set with hit and use. The names "a b" and "A&" are rejected before "A"
            // is accepted, and later "a" is rejected once A exists.
            final String created = server.play("Steve hit 10 50 10", "Steve use 11 51 11", "Steve /mines menu", "Steve click 13",
                    "Steve chat a b", "Steve chat A&", "Steve chat A", "Steve /mines menu", "Steve click 13", "Steve chat a");

            assertTrue(created.contains("a b Cannot be used as a Mine name"), created);
            // Subtracting one from the number of rejection lines and expecting 2 requires exactly
            // three of them.
            assertEquals(2, created.lines().filter(line -> line.contains("Cannot be used as a Mine name")).count() - 1, created);
            assertTrue(created.contains("Successfully created the mine A"), created);

            final String listed = server.play("Steve /mines menu", "Steve click 11", "Steve show", "Steve click 0", "Steve show");

            // The list menu shows A in slot 0 as enabled, and clicking it opens A's edit menu.
            assertTrue(listed.contains("[show] All Mines") && listed.contains("[show] 0: ") && listed.contains("'A' | Status: ENABLED"), listed);
            assertTrue(listed.contains("[show] Editing Mine A"), listed);

            // From the main menu, slot 15 opens the delete-all confirmation, where slot 15 goes
            // back to the main menu and slot 11 confirms; a second delete-all then finds nothing.
            final String deleted = server.play("Steve /mines menu", "Steve click 15", "Steve click 15", "Steve show", "Steve click 15", "Steve click 11",
                    "Steve /mines list", "Steve show", "Steve /mines menu", "Steve click 15", "Steve click 11");

            assertTrue(deleted.contains("[show] Mines Main Menu"), deleted);
            assertTrue(deleted.contains("Deleted all mines"), deleted);
            assertFalse(deleted.contains("'A' | Status"), deleted);
            assertTrue(deleted.contains("There are no mines to delete"), deleted);
        }
    }

    @Test
    void mineMenuTogglesAndDeletesTheMineForOneBrowserAtATime() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            // Alex is refused, with Steve's name, while Steve has A open; Steve's click on slot 38
            // turns A off.
            final String toggled = server.play("join Alex", "op Alex", "Steve /mines menu A", "Alex /mines menu A", "Steve click 38", "Steve show");

            assertTrue(toggled.contains("[Alex] [✕] Cannot open MineMenu while Steve is using it"), toggled);
            assertTrue(toggled.contains("Status: DISABLED"), toggled);

            // Slot 42 opens the deletion of A, where slot 15 goes back to the edit menu and slot
            // 11 deletes and fires MineDeleteEvent; opening A afterwards reports that it does not
            // exist.
            final String deleted = server.play("Steve click 42", "Steve click 15", "Steve show", "Steve click 42", "Steve click 11", "Steve /mines menu A");

            assertTrue(deleted.contains("[show] Editing Mine A"), deleted);
            assertTrue(deleted.contains("Deleted the mine A") && deleted.contains("[event] MineDeleteEvent"), deleted);
            // The missing-mine message is accepted either with its colour codes showing or with
            // them translated.
            assertTrue(deleted.contains("The mine &aA &7does not exist") || deleted.contains("The mine A does not exist"), deleted);
        }
    }

    @Test
    void blocksAreAddedEditedAndRemoved() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            // Slots 20 and 45 open the add-block menu. DIAMOND_ORE is dropped into slot 13, and
            // after the clicks on slot 16 it ends up as the first block at 10%.
            final String added = server.play("Steve /mines menu A", "Steve click 20", "Steve click 45", "Steve inv", "Steve cursor DIAMOND_ORE", "Steve click 13",
                    "Steve click 16 shift_left", "Steve click 16", "Steve click 16 right", "Steve close", "Steve inv", "Steve show");

            // While the add menu is open, slot 8 holds EMERALD_ORE.
            assertTrue(added.contains("[inv] 8: EMERALD_ORE"), added);
            assertTrue(added.contains("[show] 10: DIAMOND_ORE 'Diamond Ore' | ID: 0 | Percent: 10%"), added);
            // Past the first ten inventory lines, the listing taken after closing holds the golden
            // axe again.
            assertTrue(added.lines().filter(line -> line.startsWith("[inv] ")).skip(10).anyMatch(line -> line.contains("GOLDEN_AXE")), added);

            server.addBlock("A", "GOLD_ORE", 20);
            server.addBlock("A", "IRON_ORE", 30);

            final String edited = server.play("Steve /mines menu A", "Steve click 20", "Steve click 11", "Steve click 15 shift_left", "Steve click 15 right", "Steve close", "Steve show");

            // GOLD_ORE, added at 20, reads 29% after the shift-left and right clicks on slot 15 of
            // its edit menu.
            assertTrue(edited.contains("[show] 11: GOLD_ORE 'Gold Ore' | ID: 1 | Percent: 29%"), edited);

            final String removed = server.play("Steve click 10 right", "Steve click 15", "Steve click 10 right", "Steve click 11", "Steve show");

            // Removing DIAMOND_ORE moves GOLD_ORE to slot 10 with ID 0, and IRON_ORE takes ID 1.
            assertTrue(removed.contains("[show] 10: GOLD_ORE 'Gold Ore' | ID: 0 | Percent: 29%"), removed);
            assertTrue(removed.contains("[show] 11: IRON_ORE 'Iron Ore' | ID: 1 | Percent: 30%"), removed);
        }
    }

    @Test
    void eachDeleteMenuRemovesItsOwnBlockAndLoweringAPercentLowersTheTotalAsMuch() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "DIAMOND_ORE", 95);
            server.addBlock("A", "GOLD_ORE", 5);
            // Alex builds mine B with IRON_ORE through the same wand and add-block menus.
            server.play("join Alex", "op Alex", "Alex /mines wand", "Alex hit 20 50 20", "Alex use 21 51 21", "Alex /mines create B", "Alex close",
                    "Alex /mines menu B", "Alex click 20", "Alex click 45", "Alex cursor IRON_ORE", "Alex click 13", "Alex click 16", "Alex close", "Alex close");

            server.play("Steve /mines menu A", "Steve click 20", "Steve click 11", "Steve click 15 shift_right", "Steve close", "Steve close");
            server.addBlock("A", "EMERALD_ORE", 10);

            final String removed = server.play("Steve /mines menu A", "Steve click 20", "Steve click 11 right", "Alex /mines menu B", "Alex click 20", "Alex click 10 right",
                    "Steve click 11", "Steve show");

            // Steve's open delete menu for slot 11 removes A's GOLD_ORE even though Alex removed
            // B's block in between, and EMERALD_ORE, added at 10, is shown at 5%.
            assertTrue(removed.contains("[show] 10: DIAMOND_ORE 'Diamond Ore' | ID: 0 | Percent: 95%"), removed);
            assertTrue(removed.contains("[show] 11: EMERALD_ORE 'Emerald Ore' | ID: 1 | Percent: 5%"), removed);
        }
    }

    @Test
    void aBlockTheMineHasIsNotAddedAgainAndTheInventoryComesBack() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "DIAMOND_ORE", 10);

            final String again = server.play("Steve /mines menu A", "Steve click 20", "Steve click 45", "Steve cursor DIAMOND_ORE", "Steve click 13", "Steve close", "wait 1", "Steve inv");

            // Dropping a block the mine already has adds nothing, and after closing Steve has his
            // own inventory back, with the golden axe and no EMERALD_ORE.
            assertTrue(again.contains("[inv] 0: GOLDEN_AXE") && !again.contains("EMERALD_ORE"), again);

            final String swapped = server.play("Steve close", "Steve /mines menu A", "Steve click 20", "Steve click 45", "Steve cursor DIAMOND_ORE", "Steve click 13", "Steve click 16",
                    "Steve cursor GOLD_ORE", "Steve click 13", "Steve click 16 shift_left", "Steve close", "Steve show");

            // After the refused DIAMOND_ORE, GOLD_ORE dropped into the same menu is added as ID 1
            // at 10%.
            assertTrue(swapped.contains("[show] 11: GOLD_ORE 'Gold Ore' | ID: 1 | Percent: 10%"), swapped);
        }
    }

    @Test
    void iconIsTheItemDroppedInTheMiddle() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            final String icon = server.play("Steve /mines menu A", "Steve click 40", "Steve cursor EMERALD_BLOCK", "Steve click 13", "Steve click 16", "Steve close",
                    "Steve /mines list", "Steve show");

            // The EMERALD_BLOCK dropped into slot 13 and confirmed with slot 16 becomes A's icon
            // in the list.
            assertTrue(icon.contains("[show] 0: EMERALD_BLOCK 'A'"), icon);
            // A GOLD_BLOCK that is dropped but not confirmed ends up in Steve's inventory after
            // closing.
            assertTrue(server.play("Steve close", "Steve /mines menu A", "Steve click 40", "Steve cursor GOLD_BLOCK", "Steve click 13", "Steve close", "Steve inv").contains("GOLD_BLOCK"));
        }
    }

    @Test
    void settingsMenuEditsDelayPercentFlyBordersAndPermission() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            // Each prompt first gets a wrong answer: "soon" for the delay, and 0 and 101 for the
            // percent. Valid answers follow, and the permission prompt takes "mines.vip".
            final String prompts = server.play("Steve /mines menu A", "Steve click 22", "Steve click 22", "Steve chat soon", "Steve chat 5 minutes",
                    "Steve /mines menu A", "Steve click 22", "Steve click 24", "Steve chat 0", "Steve chat 101", "Steve chat 50",
                    "Steve /mines menu A", "Steve click 22", "Steve click 40", "Steve chat mines.vip", "Steve /mines menu A", "Steve click 22", "Steve click 20", "Steve show");

            assertTrue(prompts.contains("Invalid time"), prompts);
            assertTrue(prompts.contains("The mine A now resets every 5 minutes"), prompts);
            assertTrue(prompts.contains("0 Is not a valid number") && prompts.contains("101 Is not a valid number"), prompts);
            assertTrue(prompts.contains("The mine A now resets at 50%"), prompts);
            assertTrue(prompts.contains("Currently: 5 minutes") && prompts.contains("Current: 50%") && prompts.contains("| mines.vip |"), prompts);
            assertTrue(prompts.contains("'TOGGLE FLY' | Status: DISABLED"), prompts);

            // Right-clicking slot 40 removes the permission, slot 30 shows the borders and slot 32
            // opens the hologram menu.
            final String removed = server.play("Steve click 40 right", "Steve /mines menu A", "Steve click 22", "Steve click 30", "wait 1", "Steve /mines menu A", "Steve click 22", "Steve click 32", "Steve show");

            assertTrue(removed.contains("Removed the permission of A"), removed);
            assertTrue(removed.contains("Visualizing the borders of A"), removed);
            // The borders are shown as particles, so the count Steve has seen must be above zero.
            assertTrue(server.host().getServer().getPlayer("Steve").getParticlesSeen() > 0);
            assertTrue(removed.contains("[show] Holograms for A"), removed);
        }
    }

    @Test
    void effectsLevelsGoUpAndDownToOff() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            // Two left clicks and one right click leave Speed at level 1, and two more right
            // clicks turn it OFF.
            final String effects = server.play("Steve /mines menu A", "Steve click 24", "Steve click 10", "Steve click 10", "Steve click 10 right", "Steve show",
                    "Steve click 10 right", "Steve click 10 right", "Steve show");

            assertTrue(effects.contains("[show] 10: POTION 'Speed' | Level: 1"), effects);
            assertTrue(effects.contains("[show] 10: POTION 'Speed' | Level: OFF"), effects);
        }
    }
}
