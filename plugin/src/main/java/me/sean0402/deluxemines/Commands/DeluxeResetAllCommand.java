/*
 * Resets every enabled mine in the registry and reports to the sender how many were reset.
 * Disabled mines are skipped and not counted.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.seanslib.Constants.Messenger;

public class DeluxeResetAllCommand extends BasicSubCommand {

    /**
     * Create a new command
     *
     * @param parent the command group
     */
    public DeluxeResetAllCommand(BasicCommandGroup parent) {
        super(parent, "resetall");
        setPermission(Permissions.Command.RESET_ALL_PERMISSION);
    }

    @Override
    protected void onCommand() {
        // Counts only the mines actually reset. With three mines, one of them disabled, {amount}
        // becomes 2.
        int i = 0;

        for (IMine mine : DeluxeMines.getInstance().getMineRegistry().getMines()) {
            if (mine.isEnabled()) {
                i++;
                mine.reset();
            }
        }

        Messenger.success(getPlayer(), Lang.Commands.RESET_ALL_MINES.replace("{amount}", String.valueOf(i)));
    }
}
