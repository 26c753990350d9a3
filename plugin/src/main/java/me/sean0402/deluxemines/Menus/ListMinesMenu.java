/*
 * Builds a menu from a snapshot of the registry's mines sorted by name ignoring case, so a mine's
 * slot number is its index in that list. getItemAt and onMenuClick both map slots back through the
 * same list, and newInstance rebuilds the menu with a fresh snapshot.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

/**
 * Lists every mine by its icon and name; a click opens the mine's menu
 */
public final class ListMinesMenu extends Menu {

    private final List<IMine> mines;

    public ListMinesMenu(Menu parent) {
        super(parent);

        // Taken once here, so mines added or removed later show only in a new instance.
        this.mines = DeluxeMines.getInstance().getMineRegistry().getMines().stream()
                .sorted(Comparator.comparing(IMine::getName, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());

        setTitle("All Mines");

        // One slot per mine and one for the return button, in whole rows
        setSize(Math.min(9 * 6, Math.max(9, (mines.size() / 9 + 1) * 9)));
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // Slots past the last mine stay empty: 10 mines give size (10 / 9 + 1) * 9 = 18, leaving
        // slots 10 to 17 empty. The size is capped at 54, so mines past slot 53 get no slot.
        if (slot >= mines.size())
            return NO_ITEM;

        final IMine mine = mines.get(slot);

        return ItemCreator.of(mine.getIcon(), "&a&l" + mine.getName(),
                "",
                "&7Status: " + (mine.isEnabled() ? "&a&nENABLED" : "&4&nDISABLED"),
                "&7Blocks: &a" + mine.getMineBlocks().size(),
                "",
                "&7&o(( Click to edit the mine ))").makeMenuTool();
    }

    @Override
    protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {
        // A click on an empty slot does nothing.
        if (slot < mines.size())
            MineMenu.showTo(player, mines.get(slot));
    }

    @Override
    public Menu newInstance() {
        // Passes on the same parent menu.
        return new ListMinesMenu(getParent());
    }

    /**
     * Create & return the Menu
     *
     * @return the Menu
     */
    public static Menu create() {
        // Opens with no parent menu.
        return new ListMinesMenu(null);
    }
}
