package me.sean0402.seanslib.Menu.Button;

import java.util.function.Consumer;

import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * An item in a menu that does something when clicked
 */
public abstract class Button {

    /**
     * Called only for clicks in the menu's own slots. By then the click may already be cancelled.
     */
    public abstract void onClickedInMenu(Player player, Menu menu, ClickType click);

    public abstract ItemStack getItem();

    /**
     * A button that runs the action with the clicking player
     */
    public static Button makeSimple(ItemCreator creator, Consumer<Player> action) {
        // The item is built once, so every getItem call returns the same stack.
        final ItemStack item = creator.makeMenuTool();

        return new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                action.accept(player);
            }

            @Override
            public ItemStack getItem() {
                return item;
            }
        };
    }

    /**
     * A button that only shows its item
     */
    public static Button makeDummy(ItemStack item) {
        // Clicking does nothing here. The menu still cancels the click unless isActionAllowed
        // permits it.
        return new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
            }

            @Override
            public ItemStack getItem() {
                return item;
            }
        };
    }
}
