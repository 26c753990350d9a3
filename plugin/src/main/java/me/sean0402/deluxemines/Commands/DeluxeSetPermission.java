/*
 * Sets the permission a mine requires, taking the mine name from the first argument and the
 * permission string from the second. Only the first argument is tab-completed, so the permission
 * must be typed in full.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public final class DeluxeSetPermission extends BasicSubCommand {

    public DeluxeSetPermission(BasicCommandGroup parent) {
        super(parent, "setpermission|setperm");
        setPermission(Permissions.Command.SET_MINE_PERMISSION);
        setUsage("&a<Mine> <Permission>");
        setDescription("Set the permission for the mine to be able to break blocks in this mine");
        setMinArguments(2);
    }

    @Override
    protected void onCommand() {
        final String mineName = args[0];

        IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);

        // A missing mine stops here with the not-exist error, before args[1] is read.
        if (mine == null) {
            Locale.NOEXIST.sendError(getPlayer(), mineName);
            return;
        }

        // The second argument is passed to the mine unchanged and echoed back in the success
        // message.
        mine.setPermission(args[1]);

        Locale.SETPERMISSION.sendSuccess(getPlayer(), mine.getName(), args[1]);
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }
        return NO_COMPLETE;
    }
}
