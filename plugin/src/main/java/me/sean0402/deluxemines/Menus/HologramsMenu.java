/*
 * Builds a 54-slot menu for one mine with two sign buttons, each of which toggles a hologram at
 * the clicking player's location and then closes the inventory. The blocks-percent button works
 * directly through HologramHandler under the id "mineBlocksReset-" plus the mine name, and starts
 * an async task that rewrites the lines every 20 ticks until that hologram no longer exists. The
 * reset button works through the mine's own hologram list by way of isHologramSpawned,
 * getHologram, deleteHologram and startHologram. getItemAt fills every other slot with black or
 * red glass, leaving the button slots and slot 31 empty.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.sean0402.seanslib.Hologram.Hologram;
import me.sean0402.seanslib.Hologram.HologramHandler;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public final class  HologramsMenu extends Menu {

    /**
     * Captured by both anonymous buttons, so every click and icon refers to this one mine.
     */
    private final IMine mine;

    /**
     * With 9 slots per row, slot 20 is the third slot of row three and slot 24 the seventh, which
     * are the two slots getItemAt leaves free.
     */
    @Position(20)
    private final Button minePercentButton;

    @Position(24)
    private final Button mineBlocksPercentButton;

    public HologramsMenu(final IMine mine) {
        this.mine = mine;

        setTitle("Holograms for &2" + mine.getName());
        setSize(54);

        this.mineBlocksPercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {

                // Lets check if the hologram has been spawned or not
                boolean hologramExists = HologramHandler.findByID("mineBlocksReset-" + mine.getName()).isPresent();

                // If the hologram exists
                if (hologramExists) {
                    // Presence was checked just above, so get() here finds a hologram; the lookup
                    // is simply repeated.
                    Hologram spawnedHologram = HologramHandler.findByID("mineBlocksReset-" + mine.getName()).get();

                    // Once deleted, the refresh task started on an earlier click ends on a later
                    // run, after hologram.isExist() turns false.
                    spawnedHologram.delete();

                    player.closeInventory();
                    return;
                }

                // Create the hologram
                Hologram hologram = HologramHandler.create("mineBlocksReset-" + mine.getName(), player.getLocation());

                // Get the lines to set
                List<String> linesToSet = Lang.Holograms.BLOCKS_LEFT_HOLOGRAM;

                // Get blocks percent
                float mineBlocksPercent = 100 - ((float) mine.getBlocksMined() / mine.getMineData().getMineRegion().getBlocks().size() * 100);

                // Set the lines of the hologram
                hologram.setLines(Util.color(linesToSet.stream().map(s -> s.replace("{mineName}", mine.getName()).replace("{blocksPercent}", String.format("%.0f", mineBlocksPercent))).collect(Collectors.toList())));

                // Show to everyone
                hologram.showEveryone(true);

                // Runs asynchronously from the first tick (delay 0) and then every 20 ticks, so
                // the text updates about once a second.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Cancelling here is the only thing that stops the task, which happens on
                        // the first run after the hologram has been deleted.
                        if (!hologram.isExist()) {
                            this.cancel();
                            return;
                        }

                        // Get blocks percent
                        float mineBlocksPercent = 100 - ((float) mine.getBlocksMined() / mine.getMineData().getMineRegion().getBlocks().size() * 100);

                        hologram.setLines(Util.color(linesToSet.stream().map(s -> s.replace("{mineName}", mine.getName()).replace("{blocksPercent}", String.format("%.0f", mineBlocksPercent))).collect(Collectors.toList())));
                    }
                }.runTaskTimerAsynchronously(DeluxeMines.getInstance(), 0L, 20L);

                player.closeInventory();
            }

            @Override
            public ItemStack getItem() {

                // Lets check if the hologram has been spawned or not
                boolean hologramExists = HologramHandler.findByID("mineBlocksReset-" + mine.getName()).isPresent();

                // The icon glows and its lore offers despawning while the hologram exists, so it
                // reflects the state at the time the menu draws it.
                return ItemCreator.of(XMaterial.OAK_SIGN.parseItem()).name("&a&lBLOCKS PERCENT HOLOGRAM HOLOGRAM")
                        .lore("", "&7&o(( Click here to " + (!hologramExists ? "&2spawn" : "&cdespawn"),
                                "&7&oblock percent left hologram ))")
                        .glow(hologramExists).makeMenuTool();
            }
        };

        this.minePercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {

                // The id is the mine name joined to "resetHologram" with no separator, e.g. "A"
                // becomes "AresetHologram".
                if (mine.isHologramSpawned(mine.getName() + "resetHologram")) {

                    // Find stored hologram
                    me.sean0402.deluxemines.Hologram.Hologram hologram = mine.getHologram(mine.getName() + "resetHologram");

                    // Stopping the process
                    hologram.setSpawned(false);

                    // Get the underlying hologram
                    me.hsgamer.unihologram.common.api.Hologram<Location> spawnedHolo = hologram.getHologram();

                    // Clear the hologram
                    spawnedHolo.clear();

                    // Delete from mine
                    mine.deleteHologram(hologram);

                    player.closeInventory();
                } else {

                    // Start the hologram process
                    mine.startHologram("resetHologram", player.getLocation());

                    player.closeInventory();
                }
            }

            @Override
            public ItemStack getItem() {

                // Lets check if the hologram has been spawned or not
                boolean hologramExists = mine.isHologramSpawned(mine.getName() + "resetHologram");

                return ItemCreator.of(XMaterial.OAK_SIGN.parseItem()).name("&a&lMINE RESET HOLOGRAM")
                        .lore("", "&7&o(( Click here to " + (!hologramExists ? "&2spawn" : "&cdespawn"),
                                "&7&otime until mine resets hologram ))")
                        .glow(hologramExists).makeMenuTool();
            }
        };
    }

    @Override
    protected boolean addReturnButton() {
        // No return button is added to this menu.
        return false;
    }

    @Override
    protected int getInfoButtonPosition() {
        return 45;
    }

    @Override
    protected String getInfoButtonTitle() {
        return "&a&lINFORMATION";
    }

    @Override
    protected String[] getInfo() {
        return new String[]{
                "&7&o(( Selecting a sign will spawn / despawn the hologram ))"
        };
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // Both lists are rebuilt on each call. Together they cover every slot from 0 to 53 except
        // 20, 24 and 31, so only those get NO_ITEM; 20 and 24 are the button positions and 31
        // stays empty.
        final List<Integer> BLACK_GLASS_PANE_SLOTS = Arrays.asList(2, 3, 4, 5, 6, 10, 11, 12, 13, 14, 15, 16, 18, 19, 21, 22, 23, 25, 26, 27, 28, 29, 30, 32, 33, 34, 35, 37, 38, 39, 40, 41, 42, 43, 47, 48, 49, 50, 51);
        final List<Integer> RED_GLASS_PANE_SLOTS = Arrays.asList(0, 1, 7, 8, 9, 17, 36, 44, 45, 46, 52, 53);

        if (BLACK_GLASS_PANE_SLOTS.contains(slot))
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        else if (RED_GLASS_PANE_SLOTS.contains(slot))
            return ItemCreator.of(XMaterial.RED_STAINED_GLASS_PANE.parseItem()).make();
        else return NO_ITEM;
    }
}
