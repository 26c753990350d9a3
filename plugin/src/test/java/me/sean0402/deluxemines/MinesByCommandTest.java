/*
 * Drives the mines plug-in through typed player and console lines on a fresh ServerRun per test,
 * each in its own temporary folder, and checks printed output, world blocks and player positions.
 * Each server is opened in try-with-resources, so it is stopped before the same folder is opened
 * again; the restart tests depend on that to read back what the first run stored. Block totals
 * come from the count helper, which adds up the figures on "[blocks]" lines and counts any other
 * matching line once.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MinesByCommandTest {

    @TempDir
    Path folder;

    @Test
    void wandSelectsTheCornersAndCreateMakesTheMine() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            // Creating a mine before any corners are selected must answer with the selection hint,
            // not make a mine.
            assertTrue(server.play("join Steve", "op Steve", "Steve /mines create A").contains("select 2 corners"));

            final String wand = server.play("Steve /mines wand", "Steve inv");

            assertTrue(wand.contains("[inv] 0: GOLDEN_AXE 'REGION TOOL'"), wand);

            // The corner hit with the wand and the corner used with it make the selection; "A&" is
            // refused for its colour code, and "a" is refused as already existing once A is made,
            // so names compare without regard to case.
            final String created = server.play("Steve hit 10 50 10", "Steve use 12 52 12", "Steve /mines create A&", "Steve /mines create A", "Steve show", "Steve /mines create a");

            assertTrue(created.contains("cannot contain colour codes"), created);
            assertTrue(created.contains("Successfully created the mine A"), created);
            assertTrue(created.contains("[event] MineCreateEvent"), created);
            assertTrue(created.contains("[show] Editing Mine A"), created);
            assertTrue(created.contains("The mine a already exists"), created);
        }
    }

    @Test
    void mineSettingsByCommandAnswerAnUnknownMine() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 12, 52, 12);

            // The first tp comes before any settp, so it must report no location; the player then
            // stands at 3 61 4 for settp and moves away, so the later tp can be checked by
            // position.
            final String output = server.play("Steve /mines tp A", "Steve move 3 61 4", "Steve /mines settp A", "Steve move 0 61 0", "Steve /mines tp A",
                    "Steve /mines disable A", "Steve /mines enable A", "Steve /mines setperm A mines.a", "Steve /mines enable B",
                    "Steve hit 20 50 20", "Steve /mines redefine A");

            assertTrue(output.contains("This mine has no teleport location"), output);
            assertTrue(output.contains("Set the teleport location of A to 3, 61, 4"), output);
            assertTrue(output.contains("Teleported to A"), output);
            // The teleport must have put Steve back at X 3, where settp was run, not left him at X
            // 0.
            assertEquals(3, server.host().getServer().getPlayer("Steve").getLocation().getBlockX());
            assertTrue(output.contains("The mine A is now disabled") && output.contains("The mine A is now enabled"), output);
            assertTrue(output.contains("Breaking blocks in A now needs mines.a"), output);
            // "enable B" names a mine that was never created, so it gets the does-not-exist
            // answer.
            assertTrue(output.contains("The mine B does not exist"), output);
            // Redefine takes the new selection started by hitting 20 50 20.
            assertTrue(output.contains("Redefined the corners of A"), output);
        }
    }

    @Test
    void resetFillsTheMineByWeightAndMovesPlayersOnTop() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            // Corners 10..19 on each axis give a 10 by 10 by 10 mine of 1000 blocks.
            server.createMine("A", 10, 50, 10, 19, 59, 19);
            server.addBlock("A", "DIAMOND_ORE", 90);
            server.addBlock("A", "GOLD_ORE", 10);

            // Alex stands inside the mine at Y 56 when it resets.
            final String reset = server.play("join Alex", "Alex move 15 55 15", "Alex move 15 56 15", "Steve /mines reset A", "blocks 10 50 10 19 59 19");

            assertTrue(reset.contains("[Alex] [Mines] The mine A has reset!"), reset);
            // All 1000 blocks must be one of the two added materials, so nothing else is left in
            // the mine.
            assertEquals(1000, count(reset, "DIAMOND_ORE") + count(reset, "GOLD_ORE"), reset);
            // With weights 90 and 10, about 900 diamond and 100 gold are expected; the bounds 800
            // and 50 leave room for random spread.
            assertTrue(count(reset, "DIAMOND_ORE") > 800 && count(reset, "GOLD_ORE") > 50, reset);
            // Y 61 lies above the mine's top layer at 59, so the reset moved Alex out of the
            // blocks.
            assertEquals(61, server.host().getServer().getPlayer("Alex").getLocation().getBlockY());

            final String all = server.play("Steve /mines disable A", "Steve /mines resetall");

            // A disabled mine is skipped by resetall, so with A disabled none are reset.
            assertTrue(all.contains("Reset 0 mines"), all);
        }
    }

    @Test
    void resetWhenNotFullRefillsOnlyAir() throws Exception {
        // The setting is written into settings.yml before the server starts, so the plug-in reads
        // it on enabling.
        ServerRun.setting(folder, "Reset_If_Full: true", "Reset_If_Full: false");

        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "GOLD_ORE", 100);

            // The 2 by 2 by 2 mine holds 8 blocks and one of them is broken before the reset.
            final String reset = server.play("Steve break 10 50 10", "Steve /mines reset A", "blocks 10 50 10 11 51 11");

            // Only the broken block is refilled with gold; the other 7 keep the stone they had,
            // which shows a full refill did not happen.
            assertTrue(reset.contains("[blocks] GOLD_ORE 1") && reset.contains("[blocks] STONE 7"), reset);
        }
    }

    @Test
    void minesResetThemselvesByPercentageAndDelayUnlessDisabled() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "GOLD_ORE", 100);

            // Three of the 8 blocks broken is not enough to trigger a reset.
            assertEquals(0, count(server.play("Steve break 10 50 10", "Steve break 10 50 11", "Steve break 11 50 10", "wait 2"), "has reset"));

            // The fourth break, half of the 8 blocks, must trigger exactly one reset, which
            // refills all 8 with gold.
            final String byPercentage = server.play("Steve break 11 50 11", "wait 2", "blocks 10 50 10 11 51 11");

            assertEquals(1, count(byPercentage, "has reset"), byPercentage);
            assertTrue(byPercentage.contains("[blocks] GOLD_ORE 8"), byPercentage);

            // Without further breaking, the mine's timed reset fires once within 600 waited.
            assertEquals(1, count(server.play("wait 600"), "has reset"));

            server.play("Steve /mines disable A", "Steve break 10 50 10", "Steve break 10 50 11", "Steve break 11 50 10", "Steve break 11 50 11");

            // While disabled, neither breaking all four bottom blocks nor waiting 700 resets the
            // mine.
            assertEquals(0, count(server.play("wait 700"), "has reset"));
        }
    }

    @Test
    void aDelayOfZeroSecondsLeavesOnlyThePercentageReset() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "GOLD_ORE", 100);
            // The menu and chat lines set the mine's reset delay to 0 seconds, which must switch
            // the timed reset off rather than reset at once.
            server.play("Steve /mines menu A", "Steve click 22", "Steve click 22", "Steve chat 0 seconds", "wait 1");

            final String timed = server.play("Steve break 10 50 10", "wait 5", "blocks 10 50 10 11 51 11");

            // One broken block of 8 stays air after waiting, so no timed reset ran.
            assertEquals(0, count(timed, "has reset"), timed);
            assertTrue(timed.contains("[blocks] AIR 1"), timed);
            // Breaking up to four of 8 blocks still resets by percentage.
            assertEquals(1, count(server.play("Steve break 10 50 11", "Steve break 11 50 10", "Steve break 11 50 11", "wait 2"), "has reset"));
        }
    }

    @Test
    void breakingCountsBlocksUnlessResettingOrWithoutPermission() throws Exception {
        // PlaceholderAPI is loaded by name alongside the plug-in so the %deluxemines_% placeholder
        // can be asked for.
        try (ServerRun server = new ServerRun(folder, "PlaceholderAPI")) {
            server.createMine("A", 10, 50, 10, 19, 59, 19);

            // The break at 30 50 30 lies outside the mine's 10..19 corners, so only the first
            // break is counted and the placeholder must give 1.
            final String broken = server.play("Steve break 10 50 10", "Steve break 30 50 30", "papi Steve %deluxemines_blocksmined_A%");

            assertTrue(broken.contains("[event] MineBlockBreakEvent"), broken);
            assertTrue(broken.contains("[papi] 1"), broken);

            final String denied = server.play("Steve /mines setperm A mines.a", "join Alex", "Alex break 11 50 11", "perm Alex mines.a", "Alex break 11 50 11");

            assertTrue(denied.contains("[Alex] [✕] You don't have permission to break blocks in A"), denied);
            // Only Alex's first break, made before he gets mines.a, is cancelled.
            assertEquals(1, count(denied, "was cancelled"), denied);
        }
    }

    @Test
    void minesAreBackAfterARestart() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "GOLD_ORE", 30);
            // Everything set here (permission, teleport point, disabled state, 30% gold and the
            // level raised by the two clicks on slot 10) must be stored before this server is
            // stopped.
            server.play("Steve /mines setperm A mines.a", "Steve /mines settp A", "Steve /mines disable A", "Steve /mines menu A", "Steve click 24", "Steve click 10", "Steve click 10", "Steve close");
        }

        try (ServerRun server = new ServerRun(folder)) {
            // The second server starts with no players, so Steve must join and be made operator
            // again before using the menus.
            final String restored = server.play("join Steve", "op Steve", "Steve /mines menu A", "Steve show", "Steve click 20", "Steve show", "Steve close",
                    "Steve /mines menu A", "Steve click 24", "Steve show", "Steve close", "Steve /mines tp A");

            assertTrue(restored.contains("Status: DISABLED"), restored);
            assertTrue(restored.contains("GOLD_ORE 'Gold Ore' | ID: 0 | Percent: 30%"), restored);
            assertTrue(restored.contains("Speed' | Level: 2"), restored);
            assertTrue(restored.contains("Teleported to A"), restored);
            // The loading message proves the mine was read back from storage on start.
            assertTrue(server.output().contains("finished loading 1 mines"));
        }
    }

    @Test
    void aLoadedMineResetsOnItsOwnDelay() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
            server.addBlock("A", "GOLD_ORE", 100);
            server.play("Steve /mines menu A", "Steve click 22", "Steve click 22", "Steve chat 15 minutes");
        }

        try (ServerRun server = new ServerRun(folder)) {
            // Nothing is set in this run, so the reset after 901 waited must come from the
            // 15-minute (900 seconds) delay stored by the first run.
            assertEquals(1, count(server.play("join Steve", "wait 901"), "has reset"));
        }
    }

    @Test
    void aNewMineKeepsItsFlySettingAfterARestart() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);
        }

        try (ServerRun server = new ServerRun(folder)) {
            final String settings = server.play("join Steve", "op Steve", "Steve /mines menu A", "Steve click 22", "Steve show");

            // The mine's fly setting was never touched, yet after the restart it must still read
            // enabled.
            assertTrue(settings.contains("'TOGGLE FLY' | Status: ENABLED"), settings);
        }
    }

    /**
     * Counts the lines containing text; a "[blocks]" line adds its last number instead of 1, so
     * "[blocks] GOLD_ORE 8" counted for GOLD_ORE gives 8.
     */
    private static int count(String output, String text) {
        int count = 0;

        for (String line : output.split("\n"))
            if (line.contains(text))
                count += line.startsWith("[blocks] ") ? Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1)) : 1;

        return count;
    }
}
