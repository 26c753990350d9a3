/*
 * FAWEHook for modern FastAsyncWorldEdit that batches single-block resets into one edit session
 * per world name. getEditSession creates and caches a session the first time a world is used, and
 * resetBlock writes into it. A task that FAWE's task manager repeats with an interval of 1 closes
 * the sessions holding changes and empties the cache, so later calls start fresh sessions.
 * Schematic pastes use their own short-lived session and return the pasted bounds in world
 * coordinates.
 */
package me.sean0402.fawe;

import FAWE.FAWEHook;

import com.fastasyncworldedit.core.FaweAPI;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.world.block.BaseBlock;
import com.sk89q.worldedit.world.block.BlockState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.sean0402.seanslib.Region.Region;

import lombok.NonNull;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class FAWEModern implements FAWEHook {

    public FAWEModern() {
        // The flush task is scheduled here, so each instance starts its own repeating flush.
        FaweAPI.getTaskManager().repeat(this::runTask, 1);
    }

    /**
     * Keyed by world name; entries last only until the next runTask clears the map.
     */
    private final ConcurrentHashMap<String, EditSession> worldEditSessions = new ConcurrentHashMap<>();

    @Override
    @NonNull
    public EditSession getEditSession(@NonNull Block block) {

        if (!worldEditSessions.containsKey(block.getWorld().getName()))
        {
            EditSession editSession = WorldEdit.getInstance().newEditSessionBuilder().world(BukkitAdapter.adapt(block.getWorld())).build();
            editSession.setReorderMode(EditSession.ReorderMode.FAST);
            worldEditSessions.put(block.getWorld().getName(), editSession);
        }

        return this.worldEditSessions.get(block.getWorld().getName());
    }


    private void runTask()
    {
        // Closing a session commits its queued changes; sessions with size 0 are not closed but
        // are still dropped by the clear below.
        for (final EditSession session : worldEditSessions.values())
            if (session.size() > 0)
                session.close();

        worldEditSessions.clear();
    }

    @Override
    public void resetBlocks(@NonNull List<Block> blocksToReset, @NonNull Material materialToSet) {
        // No bulk reset in this implementation
    }

    @Override
    public void resetBlock(@NonNull Block block, @NonNull Material materialToSet) {
        EditSession editSession = getEditSession(block);
        // Converts the Bukkit material's default block data string into a WorldEdit BlockState;
        // the change reaches the world only when runTask closes this session.
        editSession.setBlock(block.getX(), block.getY(), block.getZ(), new BaseBlock(BlockState.get(materialToSet.createBlockData().getAsString())).toBaseBlock());
    }

    @Override
    public Region pasteSchematic(Location location, File schematic) {

        ClipboardFormat clipboardFormat = ClipboardFormats.findByFile(schematic);
        try (ClipboardReader clipboardReader = clipboardFormat.getReader(new FileInputStream(schematic))) {

            Clipboard clipboard = clipboardReader.read();

            // The try-with-resources closes this session once the method returns, which commits
            // the pasted blocks.
            try (EditSession editSession = WorldEdit.getInstance().newEditSessionBuilder().world(BukkitAdapter.adapt(location.getWorld())).build()) {

                // The clipboard origin is pasted at this point, and the region is shifted by the
                // same offset; origin (0, 64, 0) pasted at (100, 70, -20) turns region max (5, 70,
                // 5) into (105, 76, -15).
                BlockVector3 middle = BlockVector3.at(location.getX(), location.getY(), location.getZ());

                Operation operation = new ClipboardHolder(clipboard)
                        .createPaste(editSession)
                        .to(middle)
                        .ignoreAirBlocks(true)
                        .build();
                Operations.complete(operation);

                com.sk89q.worldedit.regions.Region selection = clipboard.getRegion();
                selection.shift(middle.subtract(clipboard.getOrigin()));
                return new Region(BukkitAdapter.adapt(location.getWorld(), selection.getMinimumPoint()), BukkitAdapter.adapt(location.getWorld(), selection.getMaximumPoint()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means the schematic could not be read.
        return null;
    }
}
