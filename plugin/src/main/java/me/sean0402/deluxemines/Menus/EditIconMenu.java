/*
 * Lets a player pick a new icon for a mine by placing an item in the middle slot of a 27-slot menu
 * and clicking the oak door at slot 16. Only slot 13 and the player's own inventory accept
 * actions, so slot 13 is the single input; the panes leave 10, 13 and 16 free for the info button,
 * the input and the confirm door. Confirming stores the item's material as the mine icon and
 * reopens MineMenu; closing returns the placed item to the player, or reopens MineMenu with a
 * cancel title when slot 13 is empty.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Menu.Menus.MenuClickLocation;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Utils.PatternUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EditIconMenu extends Menu {
    private final IMine mine;

    public EditIconMenu(IMine mine) {
        this.mine = mine;
        setSize(27);
        setTitle("Editing icon for &2" + mine.getName());
    }

    @Override
    public ItemStack getItemAt(int slot) {
        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 6, 7, 8, 9, 11, 15, 17, 18, 19, 20, 24, 25, 26),
        RED_PANE_SLOTS = Arrays.asList(3, 4, 5, 12, 14, 21, 22, 23);


        if (GLASS_PANE_SLOTS.contains(slot)) return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        else if (RED_PANE_SLOTS.contains(slot)) return ItemCreator.of(XMaterial.RED_STAINED_GLASS_PANE.parseItem()).make();
        else if (slot == 16) return ItemCreator.of(XMaterial.OAK_DOOR.parseMaterial()).name("&e&lClick to confirm")
                .lore("", "&7&o(( Click to confirm new mine icon ))").makeMenuTool();
        else return NO_ITEM;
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
    protected boolean addReturnButton() {
        return false;
    }

    @Override
    protected String[] getInfo() {
        return new String[]{"&7&o(( Add the material for the", "&7&omine icon in the middle slot ))"};
    }

    @Override
    protected void onMenuClose(Player player, Inventory inventory) {
        // With nothing placed, the close is treated as a cancel; otherwise the item at slot 13 is
        // handed back to the player's inventory so it is not lost with the menu.
        if (getInventory().getItem(13) == null) {
            player.closeInventory();

            Menu menu = new MineMenu(mine, player);
            menu.displayTo(player);
            TaskHelper.runLater(2, () -> menu.animateTitle("&4Icon Cancelled!"));
        } else
            player.getInventory().addItem(getInventory().getItem(13));
    }

    @Override
    protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked,
                               boolean cancelled) {

        // Confirm the item in the middle slot as the new icon and go back to the mine menu
        if (slot == 16 && getInventory().getItem(13) != null && getInventory().getItem(13).getType() != Material.AIR) {
            Material newIcon = getInventory().getItem(13).getType();
            mine.setIcon(newIcon);
            Menu menu = new MineMenu(mine, player);
            menu.displayTo(player);
            // The title animation is scheduled through TaskHelper.runLater with a delay of 2, so
            // it runs after the new MineMenu has been displayed.
            TaskHelper.runLater(2, () -> menu.animateTitle("New Icon: &4" + WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(newIcon.toString())
                    .replaceAll(" ")))));

        }
        else if (slot == 16 && getInventory().getItem(13) == null) {
            player.closeInventory();
            Menu menu = new MineMenu(mine, player);
            menu.displayTo(player);
            TaskHelper.runLater(2, () -> menu.animateTitle("&4Icon cancelled!"));
        }
    }

    @Override
    protected boolean isActionAllowed(MenuClickLocation location, int slot, @Nullable ItemStack clicked,
                                      @Nullable ItemStack cursor, InventoryAction action) {
        // Every action in the player inventory is allowed so items can be picked up, but inside
        // the menu only slot 13 accepts them.
        return location == MenuClickLocation.PLAYER_INVENTORY || (location == MenuClickLocation.MENU && slot == 13);
    }

}
