/*
 * Empty listener class; HookManager creates it when DeluxePrisonCore is present.
 */
package me.sean0402.deluxemines.Hooks.HookListeners;

import org.bukkit.event.Listener;

public final class DeluxePrisonCoreHook implements Listener {

}
