/*
 * Opens the holograms menu for a mine chosen either by name or by the player's position. With one
 * argument the mine is looked up by name; otherwise the registry is searched around the player's
 * location. Both paths end in the same menu or an error.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Menus.HologramsMenu;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public class DeluxeCreateHologram extends BasicSubCommand {

    public DeluxeCreateHologram(BasicCommandGroup parent) {
        super(parent, "holograms|hologram|holo");
        setDescription("Opens the holograms menu");
        setPermission(Permissions.Command.HOLOGRAM);
    }

    @Override
    protected void onCommand() {
        checkConsole();
        // Exactly one argument selects by name; zero arguments, or two or more, fall through to
        // the location search.
        if (args.length == 1) {
            final String mineName = args[0];

            final IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);
            if (mine == null) {
                Locale.NOEXIST.sendError(getPlayer(), mineName);
                return;
            }


            new HologramsMenu(mine).displayTo(getPlayer());
        } else {
            // getNow(null) takes the lookup's result only if it has already completed and
            // otherwise yields null, which is reported the same way as having no mine near the
            // player.
            final IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(getPlayer().getLocation(), 3, 3, 3).getNow(null);

            if (mine == null) {
                Locale.NOEXISTAREA.sendError(getPlayer());
                return;
            }


            new HologramsMenu(mine).displayTo(getPlayer());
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
