package me.sean0402.deluxemines.Utils;

import org.bukkit.Bukkit;

public final class Validate {

    private Validate() {
    }

    /**
     * @return true if a plugin of that name is loaded
     */
    public static boolean doesPluginExist(String name) {
        // Checks that the plugin is loaded, not that it is enabled; a disabled plugin still
        // counts.
        return Bukkit.getPluginManager().getPlugin(name) != null;
    }
}
