/*
 * Adds a new block to a mine. The player puts a material in slot 13, sets its percentage with the
 * button in slot 16, and the block is created when the menu closes. On first render the player's
 * inventory contents are saved into their SetupCache entry and a delayed task fills the inventory
 * with the default materials from ItemUtils. On close the inventory is cleared and the saved
 * contents are restored after a delay. A material already in the mine's block map is rejected both
 * on click and on close. The new block takes the mine's current last id as its position and the
 * matching AIR_SLOTS entry as its slot, and the player then lands in EditBlocksMenu.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.deluxemines.Utils.ItemUtils;
import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Menu.Menus.MenuClickLocation;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AddBlockMenu extends Menu {

    /**
     * Maps player inventory slot indexes to the materials put there while this menu is open; null
     * materials are skipped when filling.
     */
    private final Map<Integer, Material> DEFAULT_ITEMS = ItemUtils.setupDefaults();

    @Position(16)
    private final Button percentButton;

    private final Player player; // The player opening the menu
    private final IMine mine; // The mine we are setting
    private final SetupCache.SetupPlayer setupPlayer;

    /**
     * load records that the inventory swap has run, so it runs once per menu and close restores
     * only in that case. doNotAdd is set by both the button and the close handler when slot 13's
     * material is already in the mine.
     */
    private boolean load, doNotAdd; // whether or not the hotbar has been loaded

    /**
     * Starts at 0 and becomes the new block's percent on close; the mine total is changed
     * alongside it on each click.
     */
    private int currentPercent = 0; // temporary percentage

    public AddBlockMenu(Menu parent, IMine mine, Player player) {
        super(parent);

        this.mine = mine;
        this.player = player;
        this.setupPlayer = SetupCache.getSetupPlayer(player);

        this.setTitle("Adding block for &2" + mine.getName());

        this.percentButton = new Button() {

            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {

                // Check for null
                if (getInventory().getItem(13) == null) {
                    // The percentage cannot change until a material is in the middle slot.
                    animateTitle("&4Select a block first!");
                    return;
                }

                // Loop through the mine itself
                for (Map.Entry<Integer, MineBlock> entry : mine.getBlockMap().entrySet())
                    if (getInventory().getItem(13).getType() == entry.getValue().getMaterial()) { // Cancel if it already exists
                        // A duplicate stops the click before any percentage change, and doNotAdd
                        // keeps the block from being added on close.
                        animateTitle(entry.getValue().getMaterial().toString() + " &4Already exists!");
                        doNotAdd = true;
                        return;
                    }
                doNotAdd = false;

                // The item is captured before restartMenu so that afterwards slot 13 can be set
                // again to a single item of the same type.
                ItemStack item = getInventory().getItem(13);
                int currentChange = 0;

                int minePercent = mine.getCurrentPercentage();

                // Shift left click for +10
                if (clickType == ClickType.SHIFT_LEFT && minePercent < 100) {
                    // Near the cap the total is pinned: e.g. with a mine total of 93, shift-left
                    // sets the total to 100, adds 7 here and leaves currentChange at 0.
                    if (minePercent > 90) {
                        mine.setCurrentPercentage(100);
                        currentPercent += (100 - minePercent);
                    } else {
                        currentPercent += 10;
                        currentChange = 10;
                    }
                }

                // Shift right click for -10
                if (clickType == ClickType.SHIFT_RIGHT && currentPercent > 0) {
                    // E.g. currentPercent 6 and a total of 50 give a total of 44 and
                    // currentPercent 0, with no further change below.
                    if (currentPercent < 10) {
                        mine.setCurrentPercentage(minePercent - currentPercent);
                        currentPercent = 0;
                    } else {
                        currentPercent -= 10;
                        currentChange = -10;
                    }
                } else if (clickType != ClickType.SHIFT_LEFT && clickType.isLeftClick() && minePercent < 100) { // Just left click for 1
                    currentPercent += 1;
                    currentChange = 1;
                } else if (clickType.isRightClick() && currentPercent > 0) { // Right click for -1
                    currentPercent -= 1;
                    currentChange = -1;
                }
                // Applies the step to the mine total; the pinned branches above leave
                // currentChange at 0 so they are not counted twice.
                mine.setCurrentPercentage(mine.getCurrentPercentage() + currentChange);

                // restart the menu
                restartMenu("Set percentage to &4" + currentPercent);

                // set the item in the center
                setItem(13, new ItemStack(item.getType(), 1));
            }

            @Override
            public ItemStack getItem() {
                return ItemCreator.of(XMaterial.SPRUCE_BUTTON.parseMaterial(),
                        "&7&oCurrent Percentage: &a" + currentPercent, "",
                        "&7&oLeft Click to &a+1",
                        "&7&oRight Click to &a-1", "",
                        "&7&oShift-Left Click to &a+10",
                        "&7&oShift-Right Click to &a-10")
                        .make();
            }
        };

    }

    @Override
    protected boolean addReturnButton() {
        return false;
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // The first getItemAt call performs the inventory swap; load stops later calls from
        // repeating it.
        if (!load) {

            // set temporary inventory
            setupPlayer.setInventory(player.getInventory().getContents().clone());

            // Filling is scheduled through TaskHelper.runLater with a delay of 1 instead of
            // running inside this render call.
            TaskHelper.runLater(1, () ->
                    DEFAULT_ITEMS.forEach((slotIndex, material) -> {
                        if (material == null) return;
                        player.getInventory().setItem(slotIndex, new ItemStack(material));
                    })
            );
            // to avoid re-loading
            load = true;
        }

        // Slots 10, 13 and 16 are left out for the info button, the input slot and the percent
        // button.
        List<Integer> BLACK_PANE_SLOTS = Arrays.asList(0, 1, 2, 6, 26, 7, 8, 9, 11, 15, 17, 18, 19, 20, 24, 25, 26); // slots for the black things
        if (BLACK_PANE_SLOTS.contains(slot)) {
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        }

        List<Integer> RED_PANES = Arrays.asList(3, 4, 5, 12, 14, 21, 22, 23); // slots for the red things
        if (RED_PANES.contains(slot)) {
            return ItemCreator.of(XMaterial.RED_STAINED_GLASS_PANE.parseItem()).make();
        }

        return NO_ITEM;
    }

    @Override
    protected void onMenuClose(Player player, Inventory inventory) {

        // Checked again on close because the item in slot 13 can be swapped after the last button
        // click.
        for (Map.Entry<Integer, MineBlock> entry : mine.getBlockMap().entrySet()) { // Don't add if it already exists
            if (getInventory().getItem(13) != null) {
                if (getInventory().getItem(13).getType() == entry.getValue().getMaterial()) {
                    doNotAdd = true;
                    break;
                }
            }
        }

        if (!doNotAdd && getInventory().getItem(13) != null && getInventory().getItem(13).getType() != Material.AIR) {

            MineBlock mineBlock = new MineBlock(getInventory().getItem(13).getType(), currentPercent);
            // Position is the old last id and the ID is one higher: e.g. lastID 3 gives the pair
            // (3, AIR_SLOTS.get(3)), ID 4 and a new lastID of 4.
            int lastID = mine.getLastID();

            Pair<Integer, Integer> newPair = new Pair<>(mine.getLastID(), ItemUtils.AIR_SLOTS.get(lastID));

            lastID++;

            mine.setLastID(lastID);

            mineBlock.setID(lastID);
            mineBlock.setIdSlot(newPair);

            mine.addBlock(mineBlock.getIdSlot().getSecondElement(), mineBlock);

            MineDB.saveMinePercentage(mine);
        }

        SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(player);

        // Clear the inventory if it has been created and loaded
        if (setupPlayer.getInventory() != null && load) {

            // Clearing removes the default items; the saved contents return after a delay of 1,
            // and the cache entry is then reset to null so a later open starts fresh.
            player.getInventory().clear();

            TaskHelper.runLater(1, () -> {
                player.getInventory().setContents(setupPlayer.getInventory());
                setupPlayer.setInventory(null);
            });
        }

        // The editor is opened with a new MineMenu as its parent, whether or not a block was
        // added.
        new EditBlocksMenu(new MineMenu(mine, player), mine, player).displayTo(player);
    }

    @Override
    protected int getInfoButtonPosition() {
        return 10;
    }

    @Override
    protected Material getInfoButtonMaterial() {
        return Material.EMERALD;
    }

    @Override
    protected String getInfoButtonTitle() {
        return "&a&lINFORMATION";
    }

    @Override
    protected String[] getInfo() {
        return new String[]{"&7&o(( Add the material for the", "&7&omine in the middle slot ))"};
    }

    @Override
    public final boolean isActionAllowed(MenuClickLocation clickLocation, int slot, ItemStack clickedSlot, ItemStack cursor, InventoryAction action) {
        // A non-air cursor clicked onto slot 13 sets that slot to the cursor's material with an
        // amount of 0.
        if (clickLocation == MenuClickLocation.MENU && slot == 13 && cursor != null && cursor.getType() != Material.AIR) {
            setItem(13, new ItemStack(cursor.getType(), 0));
        }
        // && binds tighter than ||, so clicks are allowed anywhere in the player's inventory, and
        // in the menu only on slot 13.
        return clickLocation == MenuClickLocation.PLAYER_INVENTORY || clickLocation == MenuClickLocation.MENU && slot == 13;
    }
}
