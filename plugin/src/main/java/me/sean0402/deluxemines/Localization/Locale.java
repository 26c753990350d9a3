package me.sean0402.deluxemines.Localization;

import com.google.common.collect.Maps;

import java.io.File;
import java.util.Map;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Util.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Locale {

    /**
     * This map must be declared before the constants, because each constructor adds to it during
     * static initialisation. Declared below them, it would still be null at that point.
     */
    private static final Map<String, Locale> localeMap = Maps.newHashMap();

    /**
     * Create localized messages
     */
    public static final Locale CORNERFIRST = new Locale("CORNERSFIRST");
    public static final Locale CORNERSREDEFINE = new Locale("CORNERSDEFINE");
    public static final Locale CREATESUCCESS = new Locale("CREATESUCCESS");

    /**
     * Letter validation
     */
    public static final Locale NOSPACES = new Locale("NOSPACES");
    public static final Locale NOCOLOURS = new Locale("NOCOLOURS");

    /**
     * Validate using mines
     */
    public static final Locale ALREADYEXIST = new Locale("ALREADYEXIST");
    public static final Locale NOEXIST = new Locale("NOEXIST");
    public static final Locale NOEXISTAREA = new Locale("NOEXISTAREA");

    /**
     * Settings
     */
    public static final Locale DISABLED = new Locale("DISABLED");
    public static final Locale ENABLED = new Locale("ENABLED");
    public static final Locale SETTP = new Locale("SETTP");
    public static final Locale REDEFINE = new Locale("REDEFINE");
    public static final Locale RESET = new Locale("RESET");

    /**
     * Miscellaneous
     */
    public static final Locale NOMINESAVAILABLE = new Locale("NOMINESAVAILABLE");
    public static final Locale DELETEALL = new Locale("DELETEALL");
    public static final Locale MINEDELETE = new Locale("MINEDELETE");
    public static final Locale SETPERCENTGUI = new Locale("SETPERCENTGUI");
    public static final Locale SETTIMEGUI = new Locale("SETTIMEGUI");
    public static final Locale VISUALIZING = new Locale("VISUALIZING");
    public static final Locale RESETHOLOGRAM = new Locale("RESETHOLOGRAM");
    public static final Locale MINERESET = new Locale("MINERESET");
    public static final Locale SETPERMISSION = new Locale("SETPERMISSION");
    public static final Locale NOBREAKPERMISSION = new Locale("NOBREAKPERMISSION");

    /**
     * Config reloading (e.g. lang.yml)
     */
    public static final Locale RELOAD = new Locale("RELOAD");

    /**
     * The message loaded from lang.yml
     */
    private String message;

    /**
     * A repeated identifier replaces the earlier constant in the map. That earlier constant would
     * then never receive a message.
     */
    private Locale(String identifier) {
        localeMap.put(identifier, this);
    }

    /**
     * Gets the localized message
     * with the {index} placeholders replaced by the objects
     *
     * @param objects The objects
     */
    public String getMessage(Object... objects) {
        // The message is null until reload runs. An empty message counts as none, and the send
        // methods then send nothing.
        if (message == null || message.equals("")) {
            return null;
        }
        String msg = message;
        // Placeholders are zero-based by argument position. For "Mine {0} reset by {1}" with ("A",
        // "Bob") the result is "Mine A reset by Bob". A null argument throws here.
        for (int i = 0; i < objects.length; i++) {
            msg = msg.replace("{" + i + "}", objects[i].toString());
        }
        return msg;
    }

    /**
     * Send a error message to the specified sender
     *
     * @param sender  The receiver
     * @param objects The objects
     */
    public void sendError(CommandSender sender, Object... objects) {
        String message = this.getMessage(objects);
        // A missing message or a null receiver skips sending quietly.
        if (message != null && sender != null) {
            Messenger.error(sender, message);
        }
    }

    /**
     * Send a success message to the specified sender
     *
     * @param sender  The receiver
     * @param objects The objects
     */
    public void sendSuccess(CommandSender sender, Object... objects) {
        String message = this.getMessage(objects);
        if (message != null && sender != null) {
            Messenger.success(sender, message);
        }
    }

    /**
     * Send a info message to the specified sender
     *
     * @param sender  The receiver
     * @param objects The objects
     */
    public void sendInfo(CommandSender sender, Object... objects) {
        String message = this.getMessage(objects);
        if (message != null && sender != null) {
            Messenger.info(sender, message);
        }
    }

    /**
     * Sets the message
     *
     * @param message The message
     */
    private void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reloads lang.yml values to be held in cache to be readily
     * accessible, rather than opening the file everytime a value is
     * requested
     */
    public static void reload() {
        Messenger.info(Bukkit.getConsoleSender(), "&fStaring to load messages...");
        File file = new File(DeluxeMines.getInstance().getDataFolder(), "lang.yml");
        // The bundled default is copied only when the file is absent, so edits to lang.yml are
        // never overwritten.
        if (!file.exists()) {
            DeluxeMines.getInstance().saveResource("lang.yml", false);
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Only identifiers registered by the constants are read, and extra keys in the file are
        // ignored. A missing key falls back to an empty string before colouring.
        for (String identifier : localeMap.keySet()) {
            localeMap.get(identifier).setMessage(Util.color(config.getString(identifier, "")));
        }

        Messenger.success(Bukkit.getConsoleSender(), "&fSuccessfully loaded messages.");
    }
}
