/*
 * Builds a six-row inventory menu with two sign buttons. Each button toggles a hologram for one
 * mine: one shows the percentage of the mine's blocks still unmined, and the other shows the time
 * left on the mine's countdown. A click looks up the hologram by an ID made of a fixed prefix plus
 * the mine name. If the hologram is found, it is deleted and unregistered from the mine; otherwise
 * a new one is created at the player's position, filled from a MessageUtil line template, shown to
 * everyone and registered. Each spawned hologram gets a repeating task that refreshes its lines
 * until the hologram no longer exists, and the remaining slots are filled with black and red glass
 * panes.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Utils.MessageUtil;
import me.sean0402.seanslib.Hologram.Hologram;
import me.sean0402.seanslib.Hologram.HologramHandler;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.TimeUtil;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Represents a Menu where you can spawn/delete holograms
 */
public final class HologramsMenu extends Menu {

    /**
     * The Mine that will be edited
     */
    private final IMine mine;

    /**
     * Spawn hologram for mine percent reset
     */
    @Position(20)
    private final Button minePercentButton;

    /**
     * Spawn hologram for blocks percent left
     */
    @Position(24)
    private final Button mineBlocksPercentButton;

    /**
     * Create a new Menu
     *
     * @param mine the mine
     */
    public HologramsMenu(IMine mine) {
        this.mine = mine;

        setTitle("Holograms for &2" + mine.getName());

        // Six rows of nine slots (54), which is the range the button positions 20 and 24 and the
        // slot lists in getItemAt work within.
        setSize(9 * 6);

        mineBlocksPercentButton = new Button() {
            // Toggles the blocks-left hologram. The same "mineBlocksReset-" plus mine name string
            // is used for the existence check, the lookup and the creation, so all three refer to
            // one hologram per mine.
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                boolean hologramExists = mine.isHologramSpawned("mineBlocksReset-" + mine.getName());

                if (hologramExists) {
                    // The refresh task started at spawn checks isExist on each run and cancels
                    // itself once the hologram is gone, so deleting it here also ends that task;
                    // deleteHologram then drops it from the mine's own list.
                    Hologram spawnedHologram = HologramHandler.findByID("mineBlocksReset-" + mine.getName()).get();
                    spawnedHologram.delete();
                    mine.deleteHologram(spawnedHologram);
                } else {
                    // Create a new hologram and spawn it at the player location
                    final Hologram hologram = HologramHandler.create("mineBlocksReset-" + mine.getName(), player.getLocation());
                    // Set lines
                    List<String> linesToSet = MessageUtil.BLOCKSLEFTHOLOGRAM;
                    // Percent left is 100 minus mined blocks over the region's block count times
                    // 100. For example, 50 mined of 200 gives 100 - 25 = 75, and "%.0f" prints it
                    // without decimals, so 1 mined of 3 gives 66.67 shown as "67".
                    float blocksPercentLeft = 100.0F - mine.getBlocksMined().floatValue() / mine.getMineData().getMineRegion().getBlocks().size() * 100.0F;
                    hologram.setLines(Util.color(linesToSet.stream().map(s -> s.replace("{mineName}", mine.getName())
                            .replace("{blocksPercent}", String.format("%.0f", blocksPercentLeft))).collect(Collectors.toList())));
                    // Shown to all players, then registered with the mine so that later clicks and
                    // getItem see it as spawned.
                    hologram.showEveryone(true);
                    // Add hologram to a list of spawned holograms
                    mine.addHologram(hologram);
                    // Update hologram
                    new BukkitRunnable() {
                        // Scheduled with no initial delay and a 20-tick period, off the main
                        // thread. Each run recomputes the percentage, so the hologram follows
                        // blocks mined after it was spawned.
                        @Override
                        public void run() {
                            // If hologram got deleted, cancel task
                            if (!hologram.isExist()) {
                                // This is the task's only way to stop; without it, the timer would
                                // keep rewriting lines of a hologram that has been deleted.
                                this.cancel();
                                return;
                            }

                            // Update hologram lines
                            float blocksPercent = 100.0F - mine.getBlocksMined().floatValue() / mine.getMineData().getMineRegion().getBlocks().size() * 100.0F;
                            hologram.setLines(Util.color(linesToSet.stream().map(s -> s.replace("{mineName}", mine.getName())
                                            .replace("{blocksPercent}", String.format("%.0f", blocksPercent))).
                                    collect(Collectors.toList())));
                        }
                    }.runTaskTimerAsynchronously(DeluxeMines.getInstance(), 0, 20);
                }

                // The inventory is closed in both branches, so the sign's glow and spawn/despawn
                // text are seen updated only when the menu is opened again.
                player.closeInventory();
            }

            // Reads the spawn state each time the item is built: the lore offers "spawn" while the
            // hologram is absent and "despawn" while it exists, and the sign glows only while it
            // exists.
            @Override
            public ItemStack getItem() {
                boolean hologramExists = mine.isHologramSpawned("mineBlocksReset-" + mine.getName());

                return ItemCreator.of(XMaterial.OAK_SIGN.parseItem())
                        .name("&a&lBLOCKS PERCENT HOLOGRAM HOLOGRAM")
                        .lore("",
                                "&7&o(( Click here to " + (!hologramExists ? "&2spawn" : "&cdespawn"),
                                "&7&oblock percent left hologram ))")
                        .glow(hologramExists)
                        .makeMenuTool();
            }
        };

        // Same toggle as the blocks button but under the "mineResetHologram-" prefix, and it also
        // drives the mine's countdown.
        minePercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                boolean hologramExists = mine.isHologramSpawned("mineResetHologram-" + mine.getName());

                if (hologramExists) {
                    Hologram spawnedHologram = HologramHandler.findByID("mineResetHologram-" + mine.getName()).get();
                    spawnedHologram.delete();
                    mine.deleteHologram(spawnedHologram);
                    // Despawning also cancels the mine's countdown, which the spawn branch
                    // restarts through startCountdown.
                    mine.getCountdown().cancel();
                } else {
                    // Create a new hologram and spawn it at the player location
                    final Hologram hologram = HologramHandler.create("mineResetHologram-" + mine.getName(), player.getLocation());
                    // Set lines
                    List<String> linesToSet = MessageUtil.RESETHOLOGRAM;
                    // The first lines are filled from getTimeLeft before startCountdown is called;
                    // the repeating task then re-reads the time on every run.
                    hologram.setLines(Util.color(linesToSet.stream().map(s -> s.replace("{mineName}", mine.getName())
                            .replace("{timeLeft}", TimeUtil.formatTimeGeneric(mine.getCountdown().getTimeLeft()))).collect(Collectors.toList())));
                    hologram.showEveryone(true);
                    mine.startCountdown();
                    // Add hologram to a list of spawned holograms
                    mine.addHologram(hologram);
                    // Update hologram
                    new BukkitRunnable() {
                        // Same 20-tick asynchronous refresh, here re-formatting the countdown's
                        // remaining time with TimeUtil.
                        @Override
                        public void run() {
                            // If hologram got deleted, cancel task
                            if (!hologram.isExist()) {
                                this.cancel();
                                return;
                            }

                            // Update hologram lines
                            hologram.setLines(Util.color(linesToSet.stream().map(s -> s.replace("{timeLeft}",
                                            TimeUtil.formatTimeGeneric(mine.getCountdown().getTimeLeft()))
                                    .replace("{mineName}", mine.getName())).
                                    collect(Collectors.toList())));
                        }
                    }.runTaskTimerAsynchronously(DeluxeMines.getInstance(), 0, 20);
                }

                player.closeInventory();
            }

            @Override
            public ItemStack getItem() {
                boolean hologramExists = mine.isHologramSpawned("mineResetHologram-" + mine.getName());

                return ItemCreator.of(XMaterial.OAK_SIGN.parseItem())
                        .name("&a&lMINE RESET HOLOGRAM")
                        .lore("",
                                "&7&o(( Click here to " + (!hologramExists ? "&2spawn" : "&cdespawn"),
                                "&7&otime until mine resets hologram ))")
                        .glow(hologramExists)
                        .makeMenuTool();
            }
        };
    }

    /**
     * @see me.sean0402.seanslib.Menu.Menus.Menu#addReturnButton()
     */
    @Override
    protected boolean addReturnButton() {
        // No automatic return button is added to this menu.
        return false;
    }

    /**
     * @see me.sean0402.seanslib.Menu.Menus.Menu#getInfoButtonPosition()
     */
    @Override
    protected int getInfoButtonPosition() {
        // Slot 45 is the bottom-left corner of the 54-slot grid, which getItemAt also lists as a
        // red pane slot.
        return 45;
    }

    /**
     * @see me.sean0402.seanslib.Menu.Menus.Menu#getInfoButtonTitle()
     */
    @Override
    protected String getInfoButtonTitle() {
        return "&a&lINFORMATION";
    }

    /**
     * @see me.sean0402.seanslib.Menu.Menus.Menu#getInfo()
     */
    @Override
    protected String[] getInfo() {
        return new String[]{
                "&7&o(( Selecting a sign will spawn / despawn the hologram ))"
        };
    }

    /**
     * @see me.sean0402.seanslib.Menu.Menus.Menu#getItemAt(int)
     */
    @Override
    public ItemStack getItemAt(int slot) {
        // Both slot lists are rebuilt on every call. Black panes fill the interior, and red panes
        // mark the corners: 0, 1, 7, 8, 9 and 17 at the top, and 36, 44, 45, 46, 52 and 53 at the
        // bottom.
        List<Integer> BLACK_GLASS_PANE_SLOTS = Arrays.asList(2, 3, 4, 5, 6, 10, 11, 12, 13, 14, 15, 16, 18, 19, 21, 22, 23, 25, 26, 27
                , 28, 29, 30, 32, 33, 34, 35, 37, 38, 39, 40, 41, 42, 43, 47, 48, 49, 50, 51);
        List<Integer> RED_GLASS_PANE_SLOTS = Arrays.asList(0, 1, 7, 8, 9, 17, 36, 44, 45, 46, 52, 53);
        if (BLACK_GLASS_PANE_SLOTS.contains(slot)) {
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        } else if (RED_GLASS_PANE_SLOTS.contains(slot)) {
            return ItemCreator.of(XMaterial.RED_STAINED_GLASS_PANE.parseItem()).make();
        }
        // Only slots 20, 24 and 31 fall in neither list and get NO_ITEM here; the two button slots
        // are among them.
        return NO_ITEM;
    }
}
