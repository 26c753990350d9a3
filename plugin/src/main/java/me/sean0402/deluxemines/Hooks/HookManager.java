/*
 * Detects optional companion plugins at startup. loadHooks checks for each plugin by name and,
 * when it is present, creates the matching hook object and logs it. The loaded checks report
 * whether that object exists, so they return false until loadHooks has run and found the plugin.
 */
package me.sean0402.deluxemines.Hooks;

import me.sean0402.deluxemines.Hooks.HookListeners.DeluxePrisonCoreHook;
import me.sean0402.deluxemines.Hooks.HookListeners.UPCHook;
import me.sean0402.deluxemines.Utils.Validate;
import me.sean0402.seanslib.Constants.Messenger;

import org.bukkit.Bukkit;

public class HookManager {

    /**
     * Each field stays null when its plugin is absent, and that null serves as the not-loaded
     * flag.
     */
    private static UPCHook upcHook;
    private static DeluxePrisonCoreHook dpcHook;
    private static PlaceholderAPIHook placeholderAPIHook;

    public static void loadHooks() {
        if (Validate.doesPluginExist("UltraPrisonCore")) {
            upcHook = new UPCHook();
            Messenger.info(Bukkit.getConsoleSender(), "Hooked into &aUltraPrisonCore!");
        }

        if (Validate.doesPluginExist("DeluxePrisonCore")) {
            dpcHook = new DeluxePrisonCoreHook();
            Messenger.info(Bukkit.getConsoleSender(), "Hooked into &aDeluxePrisonCore!");
        }

        if (Validate.doesPluginExist("PlaceholderAPI")) {
            placeholderAPIHook = new PlaceholderAPIHook();
            // register() makes the expansion known to PlaceholderAPI so that its placeholders
            // resolve.
            placeholderAPIHook.register();
            Messenger.info(Bukkit.getConsoleSender(), "Hooked into &aPlaceholderAPI!");
        }
    }

    public static boolean isUPCLoaded() {
        return upcHook != null;
    }

    public static boolean isDPCLoaded() {
        return dpcHook != null;
    }

    public static boolean isPapiLoaded() {
        return placeholderAPIHook != null;
    }
}
