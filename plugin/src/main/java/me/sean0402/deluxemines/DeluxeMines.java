/*
 * Main plugin class: on load it publishes itself as the static instance and to the API, and on
 * start it sets up threads, messages, listeners, repeating mine and hologram tasks, menus, usage
 * metrics and update checks. Data loading and hook detection are both deferred by 20 ticks. It
 * owns the mine registry and data manager, which other classes reach through the generated
 * getters. Shutdown clears every mine's holograms, restores inventories kept in the setup cache,
 * saves the database, and then always closes the connection.
 */
package me.sean0402.deluxemines;

import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Plugin.BasicPlugin;
import me.sean0402.seanslib.Util.Util;

import lombok.Getter;

import me.hsgamer.unihologram.spigot.SpigotHologramProvider;
import me.sean0402.deluxemines.API.DeluxeMinesAPI;
import me.sean0402.deluxemines.Database.DataBridge;
import me.sean0402.deluxemines.Database.DataManager;
import me.sean0402.deluxemines.Database.SQL.SQLDataBridge;
import me.sean0402.deluxemines.Hologram.Hologram;
import me.sean0402.deluxemines.Hooks.HookListeners.DeluxePrisonCoreHook;
import me.sean0402.deluxemines.Hooks.HookListeners.UPCHook;
import me.sean0402.deluxemines.Hooks.HookManager;
import me.sean0402.deluxemines.Listeners.BreakListener;
import me.sean0402.deluxemines.Listeners.FlyListener;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Managers.MineRegistry;
import me.sean0402.deluxemines.Menus.DeleteAllMinesMenuNew;
import me.sean0402.deluxemines.Menus.MainMenuNew;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.deluxemines.Task.HoloTask;
import me.sean0402.deluxemines.Task.TaskMineBehaviour;
import me.sean0402.deluxemines.Threads.Threads;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import me.sean0402.updatechecker.UpdateCheckSource;
import me.sean0402.updatechecker.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The class-level Lombok getter exposes mineRegistry, dataManager and provider to other classes.
 */
@Getter
public class DeluxeMines extends BasicPlugin {

    /**
     * Assigned in onPluginLoad; HologramsMenu schedules its refresh task against this instance.
     */
    @Getter
    private static DeluxeMines instance;

    private final MineRegistry mineRegistry = new MineRegistry();
    /**
     * Built when the plugin object is constructed, so it already exists when onPluginStart
     * schedules loadData on it.
     */
    private final DataManager dataManager = new DataManager(this);

    public static final int SPIGOT_RESOURCE_ID = 104917;

    private SpigotHologramProvider provider;

    @Override
    protected void onPluginLoad() {

        // Setup instance
        instance = this;

        // Prepare the mine api
        DeluxeMinesAPI.setInstance(this);
    }


    @Override
    protected void onPluginStart() {

        Threads.init(this);

        // Load lang.yml messages
        Locale.reload();

        // Load plugin data
        TaskHelper.runLater(20, dataManager::loadData);

        // Registering events
        Bukkit.getPluginManager().registerEvents(new FlyListener(), this);
        Bukkit.getPluginManager().registerEvents(new BreakListener(), this);

        // Load all hooks
        TaskHelper.runLater(20, () -> {

            HookManager.loadHooks();

            if (HookManager.isDPCLoaded())
                Bukkit.getPluginManager().registerEvents(new DeluxePrisonCoreHook(), this);

            if (HookManager.isUPCLoaded())
                Bukkit.getPluginManager().registerEvents(new UPCHook(), this);
        });

        // Load hologram provider
        this.provider = new SpigotHologramProvider();

        // Setup mine behaviour
        TaskHelper.runTimerAsync(20, new TaskMineBehaviour());
        TaskHelper.runTimerAsync(20, new HoloTask());

        // Load menus
        MainMenuNew.loadMenu();
        DeleteAllMinesMenuNew.loadMenu();

        final Metrics metrics = new Metrics(this, 16315);

        // The chart reports the number of registered mines each time metrics are collected.
        metrics.addCustomChart(new SingleLineChart("mines", () -> mineRegistry.getMines().size()));

        // Check for update
        new UpdateChecker(this, UpdateCheckSource.SPIGOT, String.valueOf(SPIGOT_RESOURCE_ID))
                .setDownloadLink(SPIGOT_RESOURCE_ID)
                .setChangelogLink(SPIGOT_RESOURCE_ID)
                .setNotifyOpsOnJoin(true)
                .checkEveryXHours(24)
                .checkNow();
    }

    @Override
    public void onDisable() {

        // The finally block closes the connection even if clearing holograms, restoring
        // inventories or saving throws.
        try {

            // Delete all holograms
            for (IMine mine : mineRegistry.getMines()) {
                for (Hologram hologram : mine.getHolograms()) {
                    hologram.getHologram().clear();
                }
            }

            // Restore all inventories on the server upon shutdown
            for (Player player : Util.getOnlinePlayers()) {
                final SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(player);

                // Only players whose setup entry holds a stored inventory get their contents
                // replaced; others keep what they carry.
                if (setupPlayer.getInventory() != null)
                    player.getInventory().setContents(setupPlayer.getInventory());
            }

            // Runs before the final save, and both run before the connection is closed in finally.
            Threads.syncDatabaseCalls();
            dataManager.saveDatabase(false);
        }

        // Close the database connection
        finally {
            dataManager.closeConnection();
        }
    }

    /**
     * Returns a new SQL bridge on each call.
     */
    public DataBridge createData() {
        return new SQLDataBridge();
    }
}
