package me.sean0402.seanslib.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Common helpers for chat colours and console output
 */
public final class Util {

    private Util() {
    }

    /**
     * Translates '&' colour codes
     */
    public static String color(String message) {
        // null gives an empty string, so callers can always concatenate the result.
        return message == null ? "" : ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Each line is translated the same way. A null line becomes "".
     */
    public static List<String> color(List<String> messages) {
        return messages.stream().map(Util::color).collect(Collectors.toList());
    }

    /**
     * Logs the messages to the console, coloured
     */
    public static void log(String... messages) {
        for (String message : messages)
            Bukkit.getConsoleSender().sendMessage(color(message));
    }

    public static void warning(String message) {
        log("&c[WARNING] &f" + message);
    }

    /**
     * @return a smooth line to separate console output
     */
    public static String consoleLineSmooth() {
        // 50 dashes in dark grey (&8).
        return "&8" + "-".repeat(50);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        // Returns a copy, so the caller can change it or iterate over it while players join or
        // leave.
        return new ArrayList<>(Bukkit.getOnlinePlayers());
    }
}
