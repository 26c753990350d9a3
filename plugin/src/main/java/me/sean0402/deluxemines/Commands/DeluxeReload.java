/*
 * Reloads the plugin only after every file whose name ends in yml, anywhere under the plugin's
 * data folder, loads through YamlConfig. If any load throws, the error message is sent and nothing
 * is reloaded. Otherwise the plugin instance is reloaded, then Locale, and a success message
 * reports the plugin name and version. Any other throwable becomes a failure message.
 */
package me.sean0402.deluxemines.Commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Localization.Localization;
import me.sean0402.seanslib.Localization.YamlConfig;
import me.sean0402.seanslib.Plugin.BasicPlugin;

public class DeluxeReload extends BasicSubCommand {

	public DeluxeReload(BasicCommandGroup parent) {
		super(parent, "reload|rl");
		setPermission(Permissions.Command.RELOAD);
	}

	@Override
	protected void onCommand() {
		checkConsole();

		try {
			Messenger.info(getPlayer(), Localization.Commands.RELOAD_STARTED);

			// Stays true unless some file fails to load. Every file is still tried, so each bad
			// one gets its stack trace printed before the single error message.
			boolean syntaxParsed = true;

			final List<File> yamlFiles = new ArrayList<>();
			collectYamlFiles(BasicPlugin.getData(), yamlFiles);

			for (final File file : yamlFiles) {
				try {
					YamlConfig.fromFile(file);
				} catch (final Throwable t) {
					t.printStackTrace();

					syntaxParsed = false;
				}
			}

			if (!syntaxParsed) {
				Messenger.error(getPlayer(), Localization.Commands.RELOAD_FILE_LOAD_ERROR);

				return;
			}

			BasicPlugin.getInstance().reload();
			Locale.reload();

			Messenger.success(getPlayer(), Localization.Commands.RELOAD_SUCCESS.replace("{plugin_name}", BasicPlugin.getNamed()).replace("{plugin_version}", BasicPlugin.getVersion()));
		} catch (final Throwable t) {
			// getMessage() can be null, for example on a plain NullPointerException, so fallback
			// text fills {error} instead.
			Messenger.error(getPlayer(), Localization.Commands.RELOAD_FAIL.replace("{error}", t.getMessage() != null ? t.getMessage() : "Unknown error."));
		}
	}

	/*
	 * Collects .yml files recursively
	 */
	private List<File> collectYamlFiles(File directory, List<File> list) {
		// A missing directory leaves the list unchanged. The name test has no dot, so "config.yml"
		// and a bare "yml" both match, and a directory whose name ends in yml is both added and
		// searched.
		if (directory.exists()) {
			for (File file : directory.listFiles()) {
				if (file.getName().endsWith("yml")) {
					list.add(file);
				}

				if (file.isDirectory()) {
					collectYamlFiles(file, list);
				}
			}
		}

		return list;
	}
}
