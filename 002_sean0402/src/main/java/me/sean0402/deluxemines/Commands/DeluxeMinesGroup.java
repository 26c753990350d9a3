/*
 * Defines the root command group, whose aliases come from the plugin settings, and registers the
 * twelve subcommands that each handle one mine task. It also returns the green theme colour and
 * the credits line the base group asks for.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.deluxemines.File.Settings;
import me.sean0402.seanslib.Commands.Annotations.AutoRegister;
import me.sean0402.seanslib.Commands.BasicCommandGroup;

import org.bukkit.ChatColor;

@AutoRegister
public final class DeluxeMinesGroup extends BasicCommandGroup {

    public DeluxeMinesGroup() {
        super(Settings.DeluxeMines.COMMAND_ALIASES);
    }

    @Override
    protected ChatColor getTheme() {
        return ChatColor.GREEN;
    }

    @Override
    protected String getCredits() {
        return "&7Visit &fdownloads.example &7for more information.";
    }

    @Override
    protected void registerSubCommands() {
        registerSubCommand(new DeluxeCreateMine(this));
        registerSubCommand(new DeluxeMinesSetLocation(this));
        registerSubCommand(new DeluxeMinesListCommand(this));
        registerSubCommand(new DeluxeSetEnabled(this));
        registerSubCommand(new DeluxeMinesDisable(this));
        registerSubCommand(new DeluxeMenu(this));
        registerSubCommand(new DeluxeResetCommand(this));
        registerSubCommand(new DeluxeWand(this));
        registerSubCommand(new DeluxeRedefine(this));
        registerSubCommand(new DeluxeReload(this));
        registerSubCommand(new DeluxeCreateHologram(this));
        registerSubCommand(new DeluxeSetPermission(this));
    }
}
