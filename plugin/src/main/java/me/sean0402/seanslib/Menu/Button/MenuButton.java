/*
 * Builds its item once, when constructed. Each click then shows the single target menu it holds to
 * the clicking player, whatever the click type.
 */
package me.sean0402.seanslib.Menu.Button;

import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * A button that opens another menu
 */
public final class MenuButton extends Button {

    private final Menu menuToOpen;
    private final ItemStack item;

    public MenuButton(Menu menuToOpen, XMaterial material, String name, String... lore) {
        this.menuToOpen = menuToOpen;
        this.item = ItemCreator.of(material.parseItem(), name, lore).makeMenuTool();
    }

    @Override
    public void onClickedInMenu(Player player, Menu menu, ClickType click) {
        // displayTo builds a new inventory and collects the buttons again every time, so the same
        // menu object reopens with its current fields rather than old contents.
        menuToOpen.displayTo(player);
    }

    @Override
    public ItemStack getItem() {
        return item;
    }
}
