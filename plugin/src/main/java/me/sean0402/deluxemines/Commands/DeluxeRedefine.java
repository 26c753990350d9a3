/*
 * Replaces an existing mine's region with the two corners the player currently has selected, then
 * saves the new region through MineDB. It checks the selection first and the mine name second, and
 * either failure stops before anything changes.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.Impl.MineRegion;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public class DeluxeRedefine extends BasicSubCommand {

    public DeluxeRedefine(BasicCommandGroup parent) {
        super(parent, "redefine|resize");
        setMinArguments(1);
        setUsage("&a<Mine>");
        setDescription("Redefine a mines position 1 & 2");
        setPermission(Permissions.Command.RESIZE);
    }

    @Override
    protected void onCommand() {
        checkConsole();
        final SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(getPlayer());

        // Unlike the other errors here, this message is a fixed English string passed to tellError
        // rather than a Locale entry.
        if (!setupPlayer.getRegion().isComplete()) {
            tellError("Please select 2 corners for the mine redefine!");
            return;
        }

        final String mineName = args[0];
        IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);
        if (mine == null) {
            Locale.NOEXIST.sendError(getPlayer(), mineName);
            return;
        }

        // The new region is built from clones of the two selected positions and set on the mine's
        // data. Saving right after writes out the changed region.
        mine.getMineData().setRegion(new MineRegion(setupPlayer.getPos1().clone(), setupPlayer.getPos2().clone()));
        MineDB.saveRegion(mine);
        Locale.REDEFINE.sendSuccess(getPlayer(), mine.getName());
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }
        return NO_COMPLETE;
    }
}
