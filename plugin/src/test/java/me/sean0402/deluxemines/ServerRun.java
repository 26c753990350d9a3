package me.sean0402.deluxemines;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import standin.server.ConsoleHost;

/**
 * The plug-in from its own classes on the stand-in server, as the console host starts it, played by typed lines
 */
final class ServerRun implements AutoCloseable {

    private final List<String> output = new ArrayList<>();
    private final ConsoleHost host;

    /**
     * The names in with are passed to start as further plug-ins to load, for example
     * PlaceholderAPI.
     */
    ServerRun(Path folder, String... with) throws Exception {
        host = new ConsoleHost(folder.toFile(), output::add);
        // The listener is registered before start, so events of the plug-in's own classes fired
        // during start-up are logged too.
        host.getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onEvent(Event event) {
                if (event.getClass().getName().startsWith("me.sean0402"))
                    output.add("[event] " + event.getEventName());
            }
        }, new JavaPlugin() {
        });
        // The plug-in is loaded from target/classes, so the classes must be compiled before the
        // tests run.
        host.start(Arrays.asList(with), List.of(new File("target/classes")));
        host.tick(21);
    }

    /**
     * Plays the lines, one tick apart, and returns what the server printed meanwhile
     */
    String play(String... lines) {
        // Only lines printed after this point are returned, so each call sees just its own output.
        final int from = output.size();

        for (String line : lines) {
            host.line(line);
            host.tick(1);
        }

        return output.subList(from, output.size()).stream().collect(Collectors.joining("\n"));
    }

    String output() {
        return String.join("\n", output);
    }

    /**
     * Writes a setting into the plug-in's settings.yml before the server starts
     */
    static void setting(Path folder, String from, String to) throws IOException {
        final Path settings = folder.resolve("plugins/DeluxeMines/settings.yml");

        Files.createDirectories(settings.getParent());
        // Without an existing file, the built settings.yml is the base. If from is not found, the
        // text is written back unchanged.
        Files.writeString(settings, (Files.exists(settings) ? Files.readString(settings) : Files.readString(Path.of("target/classes/settings.yml"))).replace(from, to));
    }

    /**
     * Steve, an operator, selects the corners with the wand and creates the mine
     */
    String createMine(String name, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Creating a mine opens its editing menu, which the final close shuts.
        return play("join Steve", "op Steve", "Steve /mines wand", "Steve hit " + x1 + " " + y1 + " " + z1, "Steve use " + x2 + " " + y2 + " " + z2,
                "Steve /mines create " + name, "Steve close");
    }

    /**
     * Adds a block of that percent through the mine's menus
     */
    String addBlock(String mine, String material, int percent) {
        // The percent is entered as tens, then ones. For 35: three shift-left clicks (+10 each)
        // and five plain clicks (+1 each).
        final List<String> lines = new ArrayList<>(List.of("Steve /mines menu " + mine, "Steve click 20", "Steve click 45", "Steve cursor " + material, "Steve click 13"));

        for (int i = 0; i < percent / 10; i++)
            lines.add("Steve click 16 shift_left");
        for (int i = 0; i < percent % 10; i++)
            lines.add("Steve click 16");

        lines.add("Steve close");
        lines.add("Steve close");
        return play(lines.toArray(new String[0]));
    }
    ConsoleHost host() {
        return host;
    }

    @Override
    public void close() {
        host.stop();
    }
}
