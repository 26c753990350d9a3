/*
 * Reloads the localization messages for senders holding the reload permission.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public class DeluxeReload extends BasicSubCommand {

    public DeluxeReload(BasicCommandGroup parent) {
        super(parent, "reload|rl");
        setPermission(Permissions.Command.RELOAD);
    }

    @Override
    protected void onCommand() {
        // The success message is sent before Locale.reload runs, so it is drawn from the messages
        // as they were before the reload.
        Locale.RELOAD.sendSuccess(getPlayer());
        Locale.reload();
    }
}
