// Stand-in for PlaceholderAPI (not served by Maven Central): the plug-in the stand-in server loads by name.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPIPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        PlaceholderAPI.clear();
    }
}
