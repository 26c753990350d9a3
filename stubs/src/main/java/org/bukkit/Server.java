// Stand-in for the Bukkit API: the server state (worlds, players, plug-ins, scheduler, console, commands).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.server.Console;
import standin.server.Scheduler;

public class Server {

    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Scheduler scheduler = new Scheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Consumer<String> output;
    private final Console console;
    private final Logger logger = Logger.getLogger("Server");
    private Thread primaryThread = Thread.currentThread();

    public Server(Consumer<String> output) {
        this.output = output;
        this.console = new Console(this);
    }

    /** Prints one line of the server's output (colours stripped). */
    public void print(String line) {
        output.accept(ChatColor.stripColor(line));
    }

    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "StandIn (MC: 1.18.2)";
    }

    public String getBukkitVersion() {
        return "1.18.2-R0.1-SNAPSHOT";
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Only an exact name, ignoring case, matches here; Bukkit's getPlayer also falls back to the
     * online player whose name most closely begins with the given text.
     */
    public Player getPlayer(String name) {
        for (Player player : players.values())
            if (player.getName().equalsIgnoreCase(name))
                return player;
        return null;
    }

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getName());
    }

    public List<World> getWorlds() {
        // The live list is handed out, so callers can add worlds to it; Bukkit returns a copy.
        return worlds;
    }

    public World getWorld(String name) {
        for (World world : worlds)
            if (world.getName().equals(name))
                return world;
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

}
