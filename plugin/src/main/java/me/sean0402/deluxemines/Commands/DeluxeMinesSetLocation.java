/*
 * Records the sender's current location as the spawn point of a mine found by name, then tells the
 * player that location in a formatted form. Tab completion offers mine names for the first
 * argument.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.deluxemines.Utils.StringUtils;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public final class DeluxeMinesSetLocation extends BasicSubCommand {

    public DeluxeMinesSetLocation(BasicCommandGroup parent) {
        super(parent, "settp");
        setMinArguments(1);
        setUsage("&a<Mine>");
        setDescription("Set the mines spawn location for when the mine resets");
        setPermission(Permissions.Command.SETTP);
    }

    @Override
    protected void onCommand() {
        final String mineName = args[0];
        IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);
        if (mine == null) {
            Locale.NOEXIST.sendError(getPlayer(), mineName);
            return;
        }

        // The spawn is written to both the mine's data object and the mine itself, each from its
        // own call to getPlayer().getLocation().
        mine.getMineData().setMineSpawn(getPlayer().getLocation());
        mine.setMineSpawn(getPlayer().getLocation());
        // StringUtils.sendLocationFixed formats the player's location as it is at this moment for
        // the success message.
        Locale.SETTP.sendSuccess(getPlayer(), mine.getName(), StringUtils.sendLocationFixed(getPlayer().getLocation()));
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }
        return NO_COMPLETE;
    }
}
