/*
 * FAWEHook backed by the legacy FastAsyncWorldEdit queue API, which takes numeric block ids. Block
 * resets queue their changes on a fresh per-world FaweQueue and flush it straight away. Schematic
 * pastes go through a fast-mode edit session and report the world-space bounds of what was pasted.
 * Shared edit sessions are not offered here.
 */
package me.sean0402.fawe;

import FAWE.FAWEHook;

import com.boydti.fawe.FaweAPI;
import com.boydti.fawe.object.FaweQueue;
import com.boydti.fawe.util.EditSessionBuilder;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.regions.RegionOperationException;
import com.sk89q.worldedit.session.ClipboardHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import me.sean0402.seanslib.Region.Region;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class FAWELegacy implements FAWEHook {


    @Override
    @NonNull
    public EditSession getEditSession(Block block) {
        // Callers cannot get a shared session from this hook; every call throws.
        throw new UnsupportedOperationException();
    }

    @SneakyThrows
    @Override
    public void resetBlocks(@NonNull List<Block> blocksToReset, @NonNull Material materialToSet) {

        // The queue targets the first block's world, so every block in the list is written to that
        // world; an empty list fails on get(0).
        FaweQueue faweQueue = FaweAPI.createQueue(FaweAPI.getWorld(blocksToReset.get(0).getWorld().getName()), false);

        for (final Block block : blocksToReset)
            faweQueue.setBlock(block.getX(), block.getY(), block.getZ(), new BaseBlock(materialToSet.getId()));

        // The block changes set above reach the world when the queue is flushed.
        faweQueue.flush();
    }

    @SneakyThrows
    @Override
    public void resetBlock(@NonNull Block block, @NonNull Material materialToSet) {
        FaweQueue faweQueue = FaweAPI.createQueue(FaweAPI.getWorld(block.getWorld().getName()), false);

        faweQueue.setBlock(block.getX(), block.getY(), block.getZ(), new BaseBlock(materialToSet.getId()));

        faweQueue.flush();
    }

    @Override
    public Region pasteSchematic(Location location, File schematic) {
        final EditSession editSession = new EditSessionBuilder(FaweAPI.getWorld(location.getWorld().getName()))
                .allowedRegionsEverywhere()
                .fastmode(true)
                .build();

        try (InputStream inputStream = Files.newInputStream(schematic.toPath())) {

            final ClipboardFormat clipboardFormat = ClipboardFormat.findByFile(schematic);

            final Clipboard clipboard = clipboardFormat.getReader(inputStream)
                    .read(editSession.getWorld().getWorldData());
            // Keeps the location's X and Z but takes Y from the clipboard origin; for location
            // (100, 70, -20) and origin Y 64 the paste point is (100, 64, -20).
            Vector pastePoint = BukkitUtil.toVector(location).setY(clipboard.getOrigin().getY());

            ClipboardHolder clipboardHolder = new ClipboardHolder(clipboard, editSession.getWorld().getWorldData());

            final Operation clipboardOperation = clipboardHolder.createPaste(editSession, editSession.getWorld().getWorldData())
                    .to(pastePoint)
                    .ignoreAirBlocks(true)
                    .build();
            Operations.completeBlindly(clipboardOperation);
            com.sk89q.worldedit.regions.Region selection = clipboard.getRegion();
            // The clipboard region is in schematic coordinates, so it is moved by pastePoint minus
            // origin; with origin (0, 64, 0) and region min (-5, 60, -5) the diff is (100, 0, -20)
            // and the world min becomes (95, 60, -25).
            Vector diff = pastePoint.subtract(clipboard.getOrigin());
            selection.shift(diff);
            return new Region(BukkitUtil.toLocation(location.getWorld(), selection.getMinimumPoint()), BukkitUtil.toLocation(location.getWorld(), selection.getMaximumPoint()));
        } catch (IOException | RegionOperationException e) {
            e.printStackTrace();
        }
        // Null means reading or shifting failed, and the stack trace has been printed.
        return null;
    }
}
