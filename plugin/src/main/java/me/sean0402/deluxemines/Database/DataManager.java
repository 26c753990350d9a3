/*
 * Drives loading and saving of plugin data. loadData connects and creates tables through SQLInit,
 * then reads the mines table through an SQL data bridge and hands each result to the mine
 * registry. saveDatabase moves itself off the main thread when asked to run async. closeConnection
 * releases the connection through SQLInit.
 */
package me.sean0402.deluxemines.Database;

import java.util.concurrent.atomic.AtomicInteger;

import me.sean0402.deluxemines.Database.Cache.CachedMine;
import me.sean0402.deluxemines.Database.Cache.DatabaseCache;
import me.sean0402.deluxemines.Database.SQL.SQLDataBridge;
import me.sean0402.deluxemines.Database.SQL.SQLHelper;
import me.sean0402.deluxemines.Database.SQL.Sessions.QueryResult;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Threads.Threads;
import me.sean0402.seanslib.Constants.Messenger;

import org.bukkit.Bukkit;

public class DataManager {

    private final DeluxeMines plugin;

    public DataManager(DeluxeMines plugin) {
        this.plugin = plugin;
    }

    public void loadData() {
        // Journal mode is switched to MEMORY before connecting and loading, and is set back to
        // DELETE only after loadMines has returned.
        SQLHelper.setJournalMode("MEMORY", QueryResult.EMPTY_QUERY_RESULT);

        SQLInit.getInstance().init(plugin);
        this.loadMines();

        SQLHelper.setJournalMode("DELETE", QueryResult.EMPTY_QUERY_RESULT);
    }

    public void saveDatabase(boolean async) {
        if (async && Bukkit.isPrimaryThread()) {
            // The rescheduled call passes async=false, so it runs in place instead of rescheduling
            // again.
            Threads.async(() -> this.saveDatabase(false));
            return;
        }
    }

    public void closeConnection() {
        SQLInit.getInstance().close();
    }

    public void loadMines() {
        Messenger.info(Bukkit.getConsoleSender(), "&7Starting to load mines...");

        DataBridge dataBridge = new SQLDataBridge();
        DatabaseCache<CachedMine> databaseCache = new DatabaseCache<>();
        // An AtomicInteger is needed because the lambda can only capture effectively final locals;
        // it counts how many times the callback runs.
        AtomicInteger i = new AtomicInteger();

        dataBridge.loadAllObjects("mines", resultSet -> {
            this.plugin.getMineRegistry().loadMines(databaseCache, new DBResult(resultSet));
            i.getAndIncrement();
        });

        Messenger.success(Bukkit.getConsoleSender(), String.format("&7Successfully finished loading &a%s &7mines!", i.get()));
    }

}
