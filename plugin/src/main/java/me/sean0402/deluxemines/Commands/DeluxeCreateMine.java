/*
 * Creates a named mine from the two corners a player has selected. The command checks the
 * selection, validates the name, has the registry create the mine, and saves its region through
 * MineDB. It then opens the mine's menu, confirms, and fires a MineCreateEvent last.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.deluxemines.API.Events.MineCreateEvent;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Menus.MineMenu;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.Impl.MineRegion;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;

import org.bukkit.Bukkit;

public final class DeluxeCreateMine extends BasicSubCommand {

    public DeluxeCreateMine(BasicCommandGroup parent) {
        super(parent, "create|createmine|new|newmine");
        setDescription("Creates a new Mine");
        setUsage("&a<Name>");
        setMinArguments(1);

        setPermission("deluxemines.create");
    }

    @Override
    protected void onCommand() {
        checkConsole();
        final String name = args[0];

        final SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(getPlayer());

        // The corner check runs before the name checks, so a player without a full selection sees
        // only the corner error, whatever name was typed.
        if (!setupPlayer.getRegion().isComplete()) {
            Locale.CORNERFIRST.sendError(getPlayer());
            return;
        }

        if (!checkCreation(name)) return;

        // The corners are cloned so the new region does not share objects with the player's setup
        // selection.
        IMine mine = DeluxeMines.getInstance().getMineRegistry().createMine(name, new MineRegion(setupPlayer.getPos1().clone(), setupPlayer.getPos2().clone()));
        MineDB.saveRegion(mine);

        MineMenu.showTo(getPlayer(), mine);
        Locale.CREATESUCCESS.sendSuccess(getPlayer(), mine.getName());

        Bukkit.getPluginManager().callEvent(new MineCreateEvent(getPlayer(), mine));
    }

    /**
     * Returns true only if all three checks pass. The first failing check sends its error and
     * stops: "gold mine" gets the no-spaces error, "&6Gold" the no-colours error, and a name the
     * registry already finds the already-exists error.
     */
    private boolean checkCreation(String input) {
        if (input.contains(" ")) {
            Locale.NOSPACES.sendError(getPlayer());
            return false;
        } else if (input.contains("&")) {
            Locale.NOCOLOURS.sendError(getPlayer());
            return false;
        } else if (DeluxeMines.getInstance().getMineRegistry().findMine(input) != null) {
            Locale.ALREADYEXIST.sendError(getPlayer(), input);
            return false;
        }
        return true;
    }
}
