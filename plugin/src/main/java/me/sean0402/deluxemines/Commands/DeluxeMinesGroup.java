/*
 * Root command group, marked for automatic registration. It attaches fifteen sub-command objects,
 * each built with this group as its parent. Through overrides it also supplies a credit line and a
 * green theme colour.
 */
package me.sean0402.deluxemines.Commands;

import me.sean0402.seanslib.Commands.Annotations.AutoRegister;
import me.sean0402.seanslib.Commands.BasicCommandGroup;

import org.bukkit.ChatColor;

/**
 * The root command.
 */
@AutoRegister
public final class DeluxeMinesGroup extends BasicCommandGroup {

	/**
	 * The second-level commands for this command group.
	 *
	 * They are the ones handling their "logic". The first class {@link BasicCommandGroup} just serves
	 * as registration.
	 */
	@Override
	protected void registerSubCommands() {
		// Each sub-command receives this group so its constructor can pass it on to the super
		// call, as DeluxeMenu does with its own aliases and permission.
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
		registerSubCommand(new DeluxeMineConverter(this));
		registerSubCommand(new DeluxeTpCommand(this));
		registerSubCommand(new DeluxeResetAllCommand(this));
	}

	@Override
	protected String getCredits() {
		// The ampersand-prefixed pairs are legacy chat colour codes: grey text, a white address,
		// then grey again.
		return "&7Visit &fdownloads.example &7for more information.";
	}

	@Override
	protected ChatColor getTheme() {
		return ChatColor.GREEN;
	}
}
