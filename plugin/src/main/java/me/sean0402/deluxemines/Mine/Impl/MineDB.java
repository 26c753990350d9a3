/*
 * Persists mine settings to the "mines" table through each mine's data bridge, and tracks mines
 * that have deferred saves pending. Each save method rewrites one column of the row whose name
 * matches the mine, insertMine writes a full row, and deleteMine removes the row and the registry
 * entry. Every database call goes through runOperationIfRunning, so writes happen only while the
 * bridge is in SAVE_DATA mode. A shared map keyed by mine name records deferred save kinds;
 * isModified reads it and executeFutureSaves drains it.
 */
package me.sean0402.deluxemines.Mine.Impl;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Database.DataBridge;
import me.sean0402.deluxemines.Database.DatabaseFilter;
import me.sean0402.deluxemines.Database.DatabaseMode;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.Hologram.Holo;

public class MineDB {

    /**
     * Maps a mine name to its deferred save kinds, each with a set of marker objects. A mine
     * counts as modified while its name is a key here, whatever the inner sets hold.
     */
    private static final Map<String, Map<FutureSave, Set<Object>>> SAVE_METHODS_TO_BE_EXECUTED = new ConcurrentHashMap<>();

    public static void saveHologram(IMine mine) {
        // Holograms are stored as one JSON array string built by Holo, so each save rewrites the
        // whole column.
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("holograms", Holo.serializeHolograms(mine.getHolograms()))));
    }

    public static void saveSpawnLocation(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("spawnlocation", mine.getMineData().serializeSpawn())));
    }

    public static void saveCreationTime(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("time", mine.getCreationTime())));
    }

    public static void saveDelayTime(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("delay", mine.getDelay().toString())));
    }

    public static void saveLastID(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("lastid", mine.getLastID())));
    }

    public static void saveMinePercentage(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("percentage", mine.getCurrentPercentage())));
    }

    public static void saveFly(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("flyenabled", mine.getMineData().hasFlyEnabled())));
    }

    public static void saveMineResetPercentage(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("minepercent", mine.getMineResetPercentage())));
    }

    public static void savePotionEffects(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("potions", MineEffect.serialize(mine.getPotionEffectMap()))));
    }

    public static void saveBlocks(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("blocks", MineBlock.serialize(mine.getBlockMap()))));
    }

    public static void savePermission(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("permission", mine.getPermission())));
    }

    public static void saveRegion(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("region", mine.getMineData().getMineRegion().serialize())));
    }

    public static void saveIcon(IMine mine) {
        // The icon is stored upper-cased, so a value whose toString is "diamond_ore" is saved as
        // "DIAMOND_ORE".
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("icon", mine.getIcon().toString().toUpperCase())));
    }

    public static void saveEnabled(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.updateObject("mines", createFilter("name", mine),
                new Pair<>("enabled", mine.isEnabled())));
    }

    /**
     * Writes a complete row using the same column names and encodings as the single-field savers,
     * so later updates match. Permission starts as an empty string, and holograms are not part of
     * the initial row.
     */
    public static void insertMine(IMine mine) {
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.insertObject("mines",
                new Pair<>("name", mine.getName()),
                new Pair<>("enabled", mine.isEnabled()),
                new Pair<>("flyenabled", mine.getMineData().hasFlyEnabled()),
                new Pair<>("region", mine.getMineData().getMineRegion().serialize()),
                new Pair<>("icon", mine.getIcon().toString().toUpperCase()),
                new Pair<>("time", mine.getCreationTime()),
                new Pair<>("blocks", MineBlock.serialize(mine.getBlockMap())),
                new Pair<>("percentage", mine.getCurrentPercentage()),
                new Pair<>("lastid", mine.getLastID()),
                new Pair<>("delay", mine.getDelay().toString()),
                new Pair<>("spawnlocation", mine.getMineData().serializeSpawn()),
                new Pair<>("potions", MineEffect.serialize(mine.getPotionEffectMap())),
                new Pair<>("minepercent", mine.getMineResetPercentage()),
                new Pair<>("permission", "")
        ));
    }

    public static void deleteMine(IMine mine) {
        // The row delete depends on SAVE_DATA mode, but the registry removal on the next line
        // always runs. In other modes the mine leaves memory while its row stays.
        runOperationIfRunning(mine.getMineData().getDataBridge(), dataBridge -> dataBridge.deleteObject("mines", createFilter("name", mine)));
        DeluxeMines.getInstance().getMineRegistry().deleteMine(mine.getName());
    }

    public static void deleteAllMines() {
        // Each mine the registry returns goes through deleteMine, so its row and its registry
        // entry are removed by the same path.
        for (IMine mine : DeluxeMines.getInstance().getMineRegistry().getMines()) {
            deleteMine(mine);
        }
    }

    public static void savePersistentDataContainer(Mine mine) {
        // On first use this creates the mine's EnumMap and its PERSISTENT_DATA set.
        // computeIfAbsent on the concurrent outer map creates at most one inner map per name.
        Set<Object> varsForPersistentData = SAVE_METHODS_TO_BE_EXECUTED.computeIfAbsent(mine.getName(), u -> new EnumMap<>(FutureSave.class))
                .computeIfAbsent(FutureSave.PERSISTENT_DATA, e -> new HashSet<>());

        // A single placeholder object marks the pending save. Because it is added only when the
        // set is empty, three calls still leave a set of size 1.
        if (varsForPersistentData.isEmpty()) {
            varsForPersistentData.add(new Object());
        }
    }

    public static boolean isModified(Mine mine) {
        // True while any deferred-save entry exists under the mine's name, regardless of which
        // kinds or markers it holds.
        return SAVE_METHODS_TO_BE_EXECUTED.containsKey(mine.getName());
    }

    public static void executeFutureSaves(Mine mine) {
        // Removing the entry takes the mine's whole pending map in one step; null means nothing
        // was pending.
        Map<FutureSave, Set<Object>> futureSaves = SAVE_METHODS_TO_BE_EXECUTED.remove(mine.getName());
        if (futureSaves != null) {
            for (Map.Entry<FutureSave, Set<Object>> futureSaveSetEntry : futureSaves.entrySet()) {
                if (futureSaveSetEntry.getKey() == FutureSave.PERSISTENT_DATA) {
                    savePersistentDataContainer(mine);
                }
            }
        }
    }

    @SafeVarargs
    private static DatabaseFilter createFilter(String id, IMine mine, Pair<String, Object>... others) {
        List<Pair<String, Object>> filters = new LinkedList<>();
        filters.add(new Pair<>(id, mine.getName()));
        // With no extra arguments the varargs array is empty rather than null. The check matters
        // only if a caller passes null explicitly.
        if (others != null) {
            filters.addAll(Arrays.asList(others));
        }
        return DatabaseFilter.fromFilters(filters);
    }

    private static void runOperationIfRunning(DataBridge dataBridge, Consumer<DataBridge> dataBridgeConsumer) {
        // In any other mode the operation is skipped without error, so callers cannot tell whether
        // a write happened.
        if (dataBridge.getDatabaseMode() == DatabaseMode.SAVE_DATA) {
            dataBridgeConsumer.accept(dataBridge);
        }
    }

    private enum FutureSave {
        PERSISTENT_DATA
    }
}
