/*
 * Holds a mine's per-mine settings: the enabled flag, spawn location, a region set from two
 * corners and removable per MinePoint, and the fly toggle. It also provides a DataBridge, spawn
 * serialization, and the onPostLoad and clear lifecycle calls.
 */
package me.sean0402.deluxemines.Mine;

import me.sean0402.deluxemines.Database.DataBridge;

import org.bukkit.Location;

public interface IMineData {

    boolean isEnabled();
    void setEnabled(boolean enabled);
    Location getMineSpawn();
    void setMineSpawn(Location location);
    void removeMineSpawn();
    IMineRegion getMineRegion();
    void setRegion(Location primary, Location secondary);
    void setRegion(IMineRegion mineRegion);
    void removeRegion(MinePoint minePoint);

    void onPostLoad();
    void clear();

    boolean hasFlyEnabled();
    void setFlyEnabled(boolean enabled);

    DataBridge getDataBridge();
    String serializeSpawn();

}
