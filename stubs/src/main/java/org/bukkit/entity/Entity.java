// Stand-in for the Bukkit API: something with a place in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private String customName;
    private boolean customNameVisible;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location target) {
        // Always succeeds here; Bukkit's teleport can return false, for instance for a removed
        // entity.
        this.location = target.clone();
        return true;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public void remove() {
        getWorld().removeEntity(this);
    }

}
