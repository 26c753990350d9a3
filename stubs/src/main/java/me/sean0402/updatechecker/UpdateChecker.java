// Stand-in for the update checker (the maker's library, not fetched): no update server is reachable from
// here, so it says so and checks nothing.
package me.sean0402.updatechecker;

import org.bukkit.plugin.Plugin;

public class UpdateChecker {

    private final Plugin plugin;
    private final UpdateCheckSource source;
    private final String resourceId;

    public UpdateChecker(Plugin plugin, UpdateCheckSource source, String resourceId) {
        this.plugin = plugin;
        this.source = source;
        this.resourceId = resourceId;
    }

    public UpdateChecker setDownloadLink(int resourceId) {
        return this;
    }

    public UpdateChecker setChangelogLink(int resourceId) {
        return this;
    }

    public UpdateChecker setNotifyOpsOnJoin(boolean notify) {
        return this;
    }

    public UpdateChecker checkEveryXHours(double hours) {
        return this;
    }

    public UpdateChecker checkNow() {
        plugin.getLogger().info("Update check skipped: no " + source + " update server is reachable (resource " + resourceId + ").");
        return this;
    }
}
