/*
 * Resets a named mine on demand, then restarts its holograms only if the mine has a hologram
 * registered under its reset-hologram key.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.deluxemines.Hologram.Hologram;

public class DeluxeResetCommand extends BasicSubCommand {

    protected DeluxeResetCommand(BasicCommandGroup parent) {
        super(parent, "reset");
        setUsage("&a<Mine>");
        setDescription("Resets the mine instantly");
        setMinArguments(1);
        setPermission(Permissions.Command.RESET);
    }

    @Override
    protected void onCommand() {
        String mineName = args[0];
        IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);

        if (mine == null) {
            Locale.NOEXIST.sendError(getPlayer(), mineName);
            return;
        }

        mine.reset();
        // The success message repeats the name as typed in args[0], not the mine's stored name.
        Locale.RESET.sendSuccess(getPlayer(), mineName);

        // The key is the mine's name followed by "resetHologram", so a mine named "Gold" is
        // checked for "GoldresetHologram". With no such hologram, the command ends after the
        // reset.
        final Hologram hologram = mine.getHologram(mine.getName() + "resetHologram");
        if (hologram == null) return;

        mine.restartHolograms();
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }
        return NO_COMPLETE;
    }

}
