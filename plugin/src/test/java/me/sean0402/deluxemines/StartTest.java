/*
 * Starts the plug-in and checks its help list and player-only answer, then, once the server has
 * stopped, that settings.yml was written with content and that database.db holds a mines table.
 */
package me.sean0402.deluxemines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    Path folder;

    @Test
    void startsAndAnswersTheMainCommandWithItsSubCommands() throws Exception {
        try (ServerRun server = new ServerRun(folder)) {
            assertTrue(server.host().getPlugin("DeluxeMines").isEnabled());

            final String help = server.play("console /mines");

            // The help must list 15 lines starting with "/mines ", one per sub-command.
            assertEquals(15, help.lines().filter(line -> line.startsWith("[console] /mines ")).count(), help);
            assertTrue(help.contains("/mines create <Name>"), help);
            assertTrue(server.play("console /mines menu").contains("[console] [✕] You may only use this command as a player"));
        }

        // Read after the try block, so the server has stopped and written its settings.
        assertFalse(Files.readString(folder.resolve("plugins/DeluxeMines/settings.yml")).isEmpty());

        // The database is opened with the SQLite JDBC driver after the server stopped, and the
        // test passes only if the mines table exists.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("plugins/DeluxeMines/database.db"));
             ResultSet tables = connection.getMetaData().getTables(null, null, "mines", null)) {
            assertTrue(tables.next());
        }
    }
}
