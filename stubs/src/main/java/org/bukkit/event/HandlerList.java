// Stand-in for the Bukkit API: each event type's handler list (the stand-in dispatches through PluginManager).
package org.bukkit.event;

public class HandlerList {
}
