/*
 * Sends colored chat messages with a fixed prefix for info, success or error. The prefixes are
 * public mutable statics, so changing one affects every later message of that kind.
 */
package me.sean0402.seanslib.Constants;

import me.sean0402.seanslib.Util.Util;

import org.bukkit.command.CommandSender;

/**
 * Sends messages with a prefix telling their kind
 */
public final class Messenger {

    /**
     * Written with '&' codes and colored together with the message by Util.color.
     */
    public static String INFO_PREFIX = "&8&l[&9&li&8&l]&7 ";
    public static String SUCCESS_PREFIX = "&8&l[&2&l\u2714&8&l]&7 ";
    public static String ERROR_PREFIX = "&8&l[&4&l\u2715&8&l]&7 ";

    private Messenger() {
    }

    public static void info(CommandSender sender, String message) {
        tell(sender, INFO_PREFIX, message);
    }

    public static void success(CommandSender sender, String message) {
        tell(sender, SUCCESS_PREFIX, message);
    }

    public static void error(CommandSender sender, String message) {
        tell(sender, ERROR_PREFIX, message);
    }

    private static void tell(CommandSender sender, String prefix, String message) {
        // A null sender or a null or empty message sends nothing.
        if (sender != null && message != null && !message.isEmpty())
            sender.sendMessage(Util.color(prefix + message));
    }
}
