package me.sean0402.deluxemines.Actions;

import me.sean0402.deluxemines.Menus.DeleteAllMinesMenuNew;
import me.sean0402.deluxemines.Menus.ListMinesMenu;
import me.sean0402.seanslib.Menu.Menus.Menu;

import org.bukkit.entity.Player;

/**
 * What a button of a configured menu does
 */
public enum MenuAction {

    Create,
    List,
    DeleteAll,
    Confirm,
    Cancel;

    /**
     * @return the action of that name, ignoring case, or null
     */
    public static MenuAction equals(String name) {
        for (MenuAction action : values())
            if (action.name().equalsIgnoreCase(name))
                return action;

        return null;
    }

    /**
     * @return the menu the action opens for the player, or null if it opens none
     */
    public static Menu matchMenu(String name, Player player) {
        // An unknown name gives null, which matches neither branch, so no menu opens.
        final MenuAction action = equals(name);

        if (action == List)
            return ListMinesMenu.create();

        if (action == DeleteAll)
            return DeleteAllMinesMenuNew.findMenu(DeleteAllMinesMenuNew.getMenuNames().toArray()[0].toString()).toMenu(null, player);

        // Create, Confirm and Cancel open no menu here.
        return null;
    }
}
