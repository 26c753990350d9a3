/*
 * Checks that a player who moves into a mine's area gets its potion effects and flight, and loses
 * them on leaving, except that a creative player keeps flight. Steve is moved to 40 61 40, outside
 * the mine's box, before Alex's moves are played.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlyAndEffectsTest {

    @TempDir
    Path folder;

    @Test
    void enteringGivesTheEffectsAndFlightAndLeavingTakesThem() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 14, 55, 14);
            // In the effects menu, two clicks on slot 10 and one on slot 12 lead to the levels
            // asserted below, SPEED 2 and NIGHT_VISION 1.
            server.play("Steve /mines menu A", "Steve click 24", "Steve click 10", "Steve click 10", "Steve click 12", "Steve close", "Steve move 40 61 40");

            final String entered = server.play("join Alex", "Alex move 12 57 12", "Alex move 12 58 12 fly", "Alex effects", "Alex move 12 59 12 fly");

            // Three moves inside the area fire exactly one MineEnterEvent.
            assertEquals(1, entered.lines().filter(line -> line.contains("[event] MineEnterEvent")).count(), entered);
            assertTrue(entered.contains("[effects] SPEED level 2") && entered.contains("[effects] NIGHT_VISION level 1"), entered);
            assertTrue(entered.contains("Alex allowFlight=true flying=true"), entered);

            final String left = server.play("Alex move 30 61 30", "Alex move 31 61 30", "Alex effects");

            assertTrue(left.contains("[event] MineLeaveEvent"), left);
            // No effect line with a level is left after leaving.
            assertFalse(left.contains("level"), left);
            assertTrue(left.contains("Alex allowFlight=false flying=false"), left);
        }
    }

    @Test
    void aCreativePlayerKeepsFlightOnLeaving() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 14, 55, 14);
            server.play("Steve move 40 61 40", "join Alex");
            server.host().getServer().getPlayer("Alex").setGameMode(GameMode.CREATIVE);

            final String left = server.play("Alex move 12 57 12", "Alex move 12 58 12 fly", "Alex move 12 59 12 fly", "Alex move 30 61 30", "Alex move 31 61 30", "Alex effects");

            // Leaving while in creative mode keeps allowFlight on.
            assertTrue(left.contains("Alex allowFlight=true"), left);
        }
    }
}
