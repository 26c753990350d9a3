/*
 * Turns a named mine on by setting its enabled flag to true after finding it by name in the
 * registry. It also suggests mine names for the first argument.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public final class DeluxeSetEnabled extends BasicSubCommand {

    public DeluxeSetEnabled(BasicCommandGroup parent) {
        super(parent, "enable|setenabled");
        setMinArguments(1);
        setUsage("&a<Mine>");
        setDescription("Enabled your desired mine");
        setPermission(Permissions.Command.ENABLE);
    }

    @Override
    protected void onCommand() {
        String mineName = args[0];
        IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);
        // An unknown name sends the not-exist error with the typed name, and no mine's state
        // changes.
        if (mine == null) {
            Locale.NOEXIST.sendError(getPlayer(), mineName);
            return;
        }
        mine.setEnabled(true);
        // The confirmation uses the mine's stored name rather than the typed argument.
        Locale.ENABLED.sendSuccess(getPlayer(), mine.getName());
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }
        return NO_COMPLETE;
    }
}
