/*
 * Opens a menu for a player: with no arguments the main menu, and with a mine name the menu for
 * that mine once the registry finds it. Tab completion offers registered mine names for the first
 * argument only.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Menus.MainMenu;
import me.sean0402.deluxemines.Menus.MineMenu;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public final class DeluxeMenu extends BasicSubCommand {

    public DeluxeMenu(BasicCommandGroup parent) {
        super(parent, "menu|panel");

        setPermission("deluxemines.panel");
    }

    @Override
    protected void onCommand() {
        checkConsole();

        if (args.length == 0) {
            MainMenu.showTo(getPlayer());
        } else {
            // Only the first argument is read; anything typed after it is ignored.
            String mineName = args[0];
            // An unknown name sends the not-exist error with the name as typed and stops, so
            // MineMenu is opened only for a mine the registry returned.
            if (DeluxeMines.getInstance().getMineRegistry().findMine(mineName) == null) {
                Locale.NOEXIST.sendError(getPlayer(), mineName);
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
