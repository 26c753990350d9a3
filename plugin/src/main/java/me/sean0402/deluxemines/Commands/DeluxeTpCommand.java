/*
 * Teleports the player to the spawn point stored in a named mine's data. It refuses when the name
 * matches no mine or when no spawn has been set. Tab completion supplies the registered mine names
 * for the first argument.
 */
package me.sean0402.deluxemines.Commands;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.seanslib.Constants.Messenger;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class DeluxeTpCommand extends BasicSubCommand {


    /**
     * Create a new command
     *
     * @param parent the command group
     */
    public DeluxeTpCommand(BasicCommandGroup parent) {
        super(parent, "tp|teleport");
        setPermission(Permissions.Command.TELEPORT_PERMISSION);
        // onCommand reads args[0] with no length check of its own and depends on this minimum.
        setMinArguments(1);
        setUsage("&a<Mine>");
    }

    @Override
    protected void onCommand() {
        checkConsole();

        final String mineName = args[0];
        final IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(mineName);

        if (mine == null) {
            Messenger.error(getPlayer(), Lang.Commands.NO_MINE_EXIST.replace("{name}", mineName));
            return;
        }

        // A spawn at 0, 0, 0 in the server's first loaded world also counts as unset.
        // Location.equals compares world, coordinates, yaw and pitch, so only that origin with
        // zero rotation matches; any other rotation there still teleports.
        if (mine.getMineData().getMineSpawn() == null
                || mine.getMineData().getMineSpawn().equals(new Location(Bukkit.getWorlds().get(0), 0, 0, 0))) {
            Messenger.error(getPlayer(), Lang.Commands.MINE_SPAWN_NO_EXIST);
            return;
        }

        // We checked if the minespawn is not set above
        getPlayer().teleport(mine.getMineData().getMineSpawn());
        Messenger.success(getPlayer(), Lang.Commands.TELEPORTED_TO_MINE.replace("{mine}", mine.getName()));
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return DeluxeMines.getInstance().getMineRegistry().getMineNames();
        }

        return NO_COMPLETE;
    }
}
