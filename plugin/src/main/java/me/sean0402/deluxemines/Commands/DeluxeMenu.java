/*
 * Opens an editing menu for the sender. With no argument it shows the first named menu from
 * MainMenuNew. With an argument it looks that mine up in the plugin's mine registry and shows its
 * menu, or sends an error if no mine has that name. Tab completion offers the registered mine
 * names for the first argument.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Menus.MainMenuNew;
import me.sean0402.deluxemines.Menus.MineMenu;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.seanslib.Constants.Messenger;

public final class DeluxeMenu extends BasicSubCommand {

    public DeluxeMenu(BasicCommandGroup parent) {
        super(parent, "menu|panel|edit");
        setPermission("deluxemines.panel");
    }

    @Override
    protected void onCommand() {
        checkConsole();

        if (args.length == 0) {
            // The menu opened is the first entry of getMenuNames() in that collection's iteration
            // order; an empty collection makes the index 0 lookup throw.
            MainMenuNew.findMenu(MainMenuNew.getMenuNames().toArray()[0].toString()).toMenu(null, getPlayer()).displayTo(getPlayer());
        } else {
            final String mineName = args[0];

            // A null result means no mine has that name, and the error fills {name} with the text
            // the sender typed.
            if (DeluxeMines.getInstance().getMineRegistry().findMine(mineName) == null) {
                Messenger.error(getPlayer(), Lang.Commands.NO_MINE_EXIST.replace("{name}" , mineName));
                return;
            }

            MineMenu.showTo(getPlayer(), DeluxeMines.getInstance().getMineRegistry().findMine(mineName));
        }
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }

        return NO_COMPLETE;
    }
}
