/*
 * Drives the hologram menu through ServerRun and reads holograms back from its "holograms" output
 * and its armor stand lines, across a restart on the same folder.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import me.hsgamer.unihologram.spigot.SpigotHologramProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HologramsTest {

    @TempDir
    Path folder;

    @Test
    void resetHologramCountsDownComesBackAfterARestartAndGoesOnSecondClick() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            final String created = server.play("Steve /mines hologram", "Steve move 12 52 12", "Steve move 12 53 12", "Steve /mines hologram", "Steve click 20", "wait 2", "holograms");

            // Before Steve moves near the mine, the command finds no mine within 3 blocks.
            assertTrue(created.contains("There is no mine within 3 blocks of you"), created);
            assertTrue(created.contains("[holograms] AresetHologram at 12 55 12"), created);
            // After two waits the countdown reads nine minutes and some fifty seconds, so only the
            // prefix "9 minutes 5" is matched.
            assertTrue(created.contains("[holograms]   Resets in 9 minutes 5"), created);

            final String reset = server.play("Steve /mines reset A", "holograms", "wait 1", "holograms");

            // The hologram is still listed after the reset and again a second later, on
            // consecutive lines.
            assertTrue(reset.contains("[holograms] AresetHologram at 12 55 12\n[holograms] AresetHologram"), reset);
        }

        // Closing the server leaves no hologram registered with the provider.
        assertTrue(SpigotHologramProvider.getHolograms().isEmpty());

        try (ServerRun server = new ServerRun(folder)) {
            final String restored = server.play("join Steve", "op Steve", "wait 1", "holograms", "Steve /mines hologram A", "Steve click 20", "holograms");

            assertTrue(restored.contains("[holograms] AresetHologram at 12 55 12"), restored);
            // Clicking slot 20 again removes the restored hologram, so the last listing reads
            // "none".
            assertTrue(restored.endsWith("[holograms] none"), restored);
        }
    }

    @Test
    void blocksLeftHologramShowsThePercentLeftAndGoesOnSecondClick() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            server.createMine("A", 10, 50, 10, 11, 51, 11);

            final String shown = server.play("Steve move 12 52 12", "Steve /mines hologram A", "Steve click 24", "Steve break 10 50 10", "Steve break 10 50 11", "wait 2", "holograms");

            assertTrue(shown.contains("armor stand at 12 52 12: A"), shown);
            // The 2×2×2 mine holds 8 blocks; breaking 2 leaves 6 of 8, which is 75%.
            assertTrue(shown.contains(": Blocks left: 75%"), shown);

            final String removed = server.play("Steve /mines hologram A", "Steve show", "Steve click 24", "holograms");

            // While the hologram is shown, the slot 24 item offers to despawn it, and clicking it
            // removes the armor stand.
            assertTrue(removed.contains("Click here to despawn | block percent left hologram"), removed);
            assertFalse(removed.contains("armor stand"), removed);
        }
    }
}
