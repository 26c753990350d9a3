// Stand-in server host: loads plug-in jars, ticks 20 times a second and plays the typed lines of HOST.md.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import dev.drawethree.ultraprisoncore.UltraPrisonCore;
import dev.drawethree.ultraprisoncore.enchants.api.events.LayerTriggerEvent;
import dev.drawethree.ultraprisoncore.enchants.api.events.NukeTriggerEvent;
import dev.drawethree.ultraprisoncore.tokens.api.events.UltraPrisonBlockBreakEvent;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.hsgamer.unihologram.spigot.SpigotHologramProvider;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public final class ConsoleHost {

    private final File root;
    private final Server server;
    private final Scheduler scheduler;
    private final World world = new World("world");
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private boolean stopped;

    public ConsoleHost(File root, Consumer<String> output) {
        this.root = root;
        this.server = new Server(output);
        this.scheduler = (Scheduler) server.getScheduler();
        server.getWorlds().add(world);
        Bukkit.setServer(server);
    }

    public static void main(String[] args) throws Exception {
        List<File> jars = new ArrayList<>();
        List<String> with = new ArrayList<>();
        for (int i = 0; i < args.length; i++)
            if (args[i].equals("--with"))
                with.addAll(Arrays.asList(args[++i].split(",")));
            else
                jars.add(new File(args[i]));

        ConsoleHost host = new ConsoleHost(new File("."), System.out::println);
        host.start(with, jars);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        }, "console-reader");
        reader.setDaemon(true);
        reader.start();

        while (!host.stopped) {
            long start = System.nanoTime();
            host.tick(1);
            String line = lines.poll();
            if (line != null)
                host.line(line);
            long sleep = 50 - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            if (sleep > 0)
                Thread.sleep(sleep);
        }
        System.exit(0);
    }

    /** Loads the stand-in plug-ins named, then the plug-in jars (or class folders), and enables them all. */
    public void start(List<String> with, List<File> pluginFiles) throws Exception {
        File bStats = new File(root, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\nserverUuid: 00000000-0000-0000-0000-000000000000\nlogFailedRequests: false\n");
        }
        for (String name : with) {
            JavaPlugin standIn = name.equals("PlaceholderAPI") ? new PlaceholderAPIPlugin()
                    : name.equals("UltraPrisonCore") ? new UltraPrisonCore()
                    : name.equals("DeluxePrisonCore") ? new JavaPlugin() {
            } : null;
            if (standIn == null)
                throw new IllegalArgumentException("No stand-in plug-in named " + name);
            register(standIn, new PluginDescriptionFile(name, "stand-in", standIn.getClass().getName()), null, getClass().getClassLoader());
        }
        for (File file : pluginFiles) {
            PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
            PluginDescriptionFile description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new PluginDescriptionFile(in);
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            register(plugin, description, file, loader);
        }
        // Enables in load order and reads no depend or softdepend entries, which a Bukkit server
        // uses to order loading.
        for (JavaPlugin plugin : plugins) {
            server.getLogger().info("Enabling " + plugin.getDescription().getFullName());
            try {
                plugin.setEnabled(true);
            } catch (Throwable t) {
                plugin.getLogger().log(java.util.logging.Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
            }
        }
    }

    private void register(JavaPlugin plugin, PluginDescriptionFile description, File file, ClassLoader loader) {
        plugin.init(server, description, new File(root, "plugins/" + description.getName()), file, loader);
        server.getPluginManager().addPlugin(plugin);
        plugins.add(plugin);
        server.getLogger().info("Loading " + description.getFullName());
        plugin.onLoad();
    }

    public Server getServer() {
        return server;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            scheduler.tick();
    }

    /** Disables every plug-in, last loaded first. */
    public void stop() {
        if (stopped)
            return;
        stopped = true;
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = plugins.get(i);
            server.getLogger().info("Disabling " + plugin.getDescription().getFullName());
            try {
                plugin.setEnabled(false);
            } catch (Throwable t) {
                plugin.getLogger().log(java.util.logging.Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
            }
            scheduler.cancelTasks(plugin);
            server.getPluginManager().unregisterAll(plugin);
        }
    }

    /** Plays one typed line. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty())
            return;
        try {
            switch (words[0]) {
                case "stop": stop(); return;
                case "join": join(words[1]); return;
                case "quit": quit(player(words[1])); return;
                case "op": player(words[1]).setOp(true); return;
                case "perm": player(words[1]).addPermission(words[2]); return;
                case "wait": tick((int) Math.round(Double.parseDouble(words[1]) * 20)); return;
                case "blocks": countBlocks(words); return;
                case "holograms": printHolograms(); return;
                case "papi": papi(player(words[1]), line.trim().split("\\s+", 3)[2]); return;
                case "upc": upc(words); return;
                case "console": command(server.getConsoleSender(), line.trim().split("\\s+", 2)[1].replaceFirst("^/", "")); return;
                default: playerLine(player(words[0]), words, line.trim().split("\\s+", 3));
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("[host] cannot play '" + line + "': " + e.getMessage());
        }
    }

    private void playerLine(Player player, String[] words, String[] rest) {
        if (words[1].startsWith("/")) {
            command(player, line(words, 1).substring(1));
            return;
        }
        switch (words[1]) {
            case "chat":
                if (player.isConversing())
                    player.acceptConversationInput(rest[2]);
                else
                    Bukkit.broadcastMessage("<" + player.getName() + "> " + rest[2]);
                return;
            case "hold": player.getInventory().setHeldItemSlot(Integer.parseInt(words[2])); return;
            case "hit": interact(player, Action.LEFT_CLICK_BLOCK, block(words, 2)); return;
            case "use": interact(player, Action.RIGHT_CLICK_BLOCK, block(words, 2)); return;
            case "break": breakBlock(player, block(words, 2)); return;
            case "move": move(player, words); return;
            case "click": click(player, Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3].toUpperCase()) : ClickType.LEFT); return;
            case "cursor": player.setItemOnCursor(new ItemStack(material(words[2]))); return;
            case "close": player.closeInventory(); return;
            case "show": show(player); return;
            case "inv": showInventory(player); return;
            case "effects": showEffects(player); return;
            default: throw new IllegalArgumentException("unknown line");
        }
    }

    private static String line(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    private void command(org.bukkit.command.CommandSender sender, String commandLine) {
        server.getLogger().info(sender.getName() + " issued server command: /" + commandLine);
        if (!server.getCommandMap().dispatch(sender, commandLine))
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null)
            throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private void join(String name) {
        Player player = new Player(name, new Location(world, 0.5, 61, 0.5));
        server.addPlayer(player);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        server.print("[host] " + name + " joined at 0 61 0");
    }

    private void quit(Player player) {
        player.closeInventory();
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        server.removePlayer(player);
        server.print("[host] " + player.getName() + " left");
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null)
            throw new IllegalArgumentException("no material " + name);
        return material;
    }

    private void interact(Player player, Action action, Block block) {
        ItemStack hand = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
        fire(new PlayerInteractEvent(player, action, hand, block));
    }

    private void breakBlock(Player player, Block block) {
        BlockBreakEvent event = fire(new BlockBreakEvent(block, player));
        if (event.isCancelled())
            server.print("[host] breaking " + block.getType() + " was cancelled");
        else
            block.setType(Material.AIR);
    }

    private void move(Player player, String[] words) {
        Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        player.setOnGround(!(words.length > 5 && words[5].equals("fly")));
        PlayerMoveEvent event = fire(new PlayerMoveEvent(player, player.getLocation(), to));
        if (!event.isCancelled())
            player.teleport(to);
    }

    private void click(Player player, int rawSlot, ClickType click) {
        InventoryView view = player.getOpenInventory();
        if (view == null)
            throw new IllegalArgumentException(player.getName() + " has no menu open");
        Inventory clicked = rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
        int slot = rawSlot < view.getTopInventory().getSize() ? rawSlot : rawSlot - view.getTopInventory().getSize();
        ItemStack current = clicked.getItem(slot);
        ItemStack cursor = player.getItemOnCursor();
        InventoryAction action = click.isShiftClick() && current != null ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                : cursor != null ? (current == null ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR)
                : current != null ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING;
        InventoryClickEvent event = fire(new InventoryClickEvent(view, rawSlot, click, action));
        if (event.isCancelled() || player.getOpenInventory() != view)
            return;
        switch (action) {
            case MOVE_TO_OTHER_INVENTORY:
                Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                if (other.firstEmpty() != -1) {
                    other.setItem(other.firstEmpty(), current);
                    clicked.setItem(slot, null);
                }
                break;
            case PLACE_ALL:
            case SWAP_WITH_CURSOR:
            case PICKUP_ALL:
                clicked.setItem(slot, cursor);
                player.setItemOnCursor(current);
                break;
            default:
        }
    }

    private <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void show(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print("[show] " + player.getName() + " has no menu open");
            return;
        }
        server.print("[show] " + ChatColor.stripColor(view.getTitle()) + " (" + view.getTopInventory().getSize() + " slots)");
        Inventory top = view.getTopInventory();
        for (int slot = 0; slot < top.getSize(); slot++)
            if (top.getItem(slot) != null)
                server.print("[show] " + slot + ": " + describe(top.getItem(slot)));
        if (player.getItemOnCursor() != null)
            server.print("[show] cursor: " + describe(player.getItemOnCursor()));
    }

    private void showInventory(Player player) {
        server.print("[inv] " + player.getName() + " holds slot " + player.getInventory().getHeldItemSlot());
        for (int slot = 0; slot < player.getInventory().getSize(); slot++)
            if (player.getInventory().getItem(slot) != null)
                server.print("[inv] " + slot + ": " + describe(player.getInventory().getItem(slot)));
    }

    private void showEffects(Player player) {
        for (PotionEffect effect : player.getActivePotionEffects())
            server.print("[effects] " + effect.getType().getName() + " level " + (effect.getAmplifier() + 1));
        server.print("[effects] " + player.getName() + " allowFlight=" + player.getAllowFlight() + " flying=" + player.isFlying() + " gamemode=" + player.getGameMode());
    }

    private static String describe(ItemStack item) {
        StringBuilder text = new StringBuilder(item.getType() + (item.getAmount() != 1 ? " x" + item.getAmount() : "")
                + (item.getDurability() != 0 ? ":" + item.getDurability() : ""));
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        if (meta != null && meta.hasDisplayName())
            text.append(" '").append(ChatColor.stripColor(meta.getDisplayName())).append("'");
        if (meta != null && meta.hasLore())
            for (String lore : meta.getLore())
                if (!ChatColor.stripColor(lore).isEmpty())
                    text.append(" | ").append(ChatColor.stripColor(lore));
        if (meta != null && meta.hasEnchants())
            text.append(" (glowing)");
        return text.toString();
    }

    private void countBlocks(String[] words) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Block block : box(words, 1))
            counts.merge(block.getType() + (block.getData() != 0 ? ":" + block.getData() : ""), 1, Integer::sum);
        counts.forEach((material, count) -> server.print("[blocks] " + material + " " + count));
    }

    /** The blocks of the box whose corners are the six numbers from words[from]. */
    private List<Block> box(String[] words, int from) {
        int[] c = new int[6];
        for (int i = 0; i < 6; i++)
            c[i] = Integer.parseInt(words[from + i]);
        List<Block> blocks = new ArrayList<>();
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++)
                    blocks.add(world.getBlockAt(x, y, z));
        return blocks;
    }

    private void printHolograms() {
        int shown = 0;
        for (me.hsgamer.unihologram.common.api.Hologram<Location> hologram : SpigotHologramProvider.getHolograms()) {
            Location at = hologram.getLocation();
            server.print("[holograms] " + hologram.getName() + " at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
            for (String text : SpigotHologramProvider.getText(hologram))
                server.print("[holograms]   " + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', text)));
            shown++;
        }
        for (Entity entity : world.getEntities())
            if (entity instanceof ArmorStand && entity.getCustomName() != null) {
                Location at = entity.getLocation();
                server.print("[holograms] armor stand at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ() + ": " + ChatColor.stripColor(entity.getCustomName()));
                shown++;
            }
        if (shown == 0)
            server.print("[holograms] none");
    }

    private void papi(Player player, String text) {
        if (!server.getPluginManager().isPluginEnabled("PlaceholderAPI"))
            throw new IllegalArgumentException("PlaceholderAPI is not loaded");
        server.print("[papi] " + PlaceholderAPI.setPlaceholders(player, text));
    }

    private void upc(String[] words) {
        if (!server.getPluginManager().isPluginEnabled("UltraPrisonCore"))
            throw new IllegalArgumentException("UltraPrisonCore is not loaded");
        Player player = player(words[2]);
        List<Block> blocks = box(words, 3);
        Event event = words[1].equals("nuke") ? new NukeTriggerEvent(player, blocks)
                : words[1].equals("layer") ? new LayerTriggerEvent(player, blocks)
                : words[1].equals("break") ? new UltraPrisonBlockBreakEvent(player, blocks) : null;
        if (event == null)
            throw new IllegalArgumentException("no UltraPrisonCore event " + words[1]);
        fire(event);
        for (Block block : blocks)
            block.setType(Material.AIR);
        server.print("[upc] " + words[1] + " of " + blocks.size() + " blocks by " + player.getName());
    }

    /** The plug-ins this host loaded. */
    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public Plugin getPlugin(String name) {
        return server.getPluginManager().getPlugin(name);
    }
}
