// Stand-in for UltraPrisonCore (not served by Maven Central): the plug-in, its enchants module and API.
package dev.drawethree.ultraprisoncore;

import dev.drawethree.ultraprisoncore.enchants.UltraPrisonEnchants;

import org.bukkit.plugin.java.JavaPlugin;

public final class UltraPrisonCore extends JavaPlugin {

    private static UltraPrisonCore instance;
    private final UltraPrisonEnchants enchants = new UltraPrisonEnchants();

    public UltraPrisonCore() {
        instance = this;
    }

    public static UltraPrisonCore getInstance() {
        return instance;
    }

    public UltraPrisonEnchants getEnchants() {
        return enchants;
    }
}
