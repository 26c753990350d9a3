/*
 * Sets the wand permission and, on use, hands the sender to RegionTool.getInstance().giveIfHasnt,
 * which handles giving the tool.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.deluxemines.Tools.RegionTool;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

public class DeluxeWand extends BasicSubCommand {

    public DeluxeWand(BasicCommandGroup parent) {
        super(parent, "wand|tool");
        setPermission(Permissions.Command.WAND);
    }

    @Override
    protected void onCommand() {
        RegionTool.getInstance().giveIfHasnt(getPlayer());
    }
}
