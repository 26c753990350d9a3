/*
 * Opens a mines list menu for a sender who runs the list subcommand and holds the list permission.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.deluxemines.Menus.ListMinesMenu;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public final class DeluxeMinesListCommand extends BasicSubCommand {

    public DeluxeMinesListCommand(BasicCommandGroup parent) {
        super(parent, "list");
        setPermission(Permissions.Command.LIST);
    }


    @Override
    protected void onCommand() {
        // A new menu is created on each run rather than reused.
        ListMinesMenu.create().displayTo(getPlayer());
    }
}
