/*
 * Holds a mine's in-memory settings (enabled flag, spawn location, region, fly flag) together with
 * the data bridge that MineDB uses for this mine's writes. The spawn is turned into a two-layer
 * JSON string by serializeSpawn, which MineDB stores in the spawnlocation column, and
 * deserializeSpawn reverses both layers.
 */
package me.sean0402.deluxemines.Mine.Impl;

import com.google.gson.JsonObject;

import me.sean0402.deluxemines.Database.DataBridge;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMineData;
import me.sean0402.deluxemines.Mine.IMineRegion;
import me.sean0402.deluxemines.Mine.MinePoint;
import me.sean0402.deluxemines.Utils.SerializeUtils;
import me.sean0402.seanslib.Util.Valid;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public final class MineData implements IMineData {

    private boolean enabled = true;
    /**
     * The default spawn is the origin of the first loaded world, so at least one world must be
     * loaded when a MineData is constructed or get(0) throws.
     */
    private Location spawnLocation = new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
    private IMineRegion region;

    /**
     * Each instance creates its own bridge at construction time.
     */
    private final DataBridge dataBridge = DeluxeMines.getInstance().createData();
    private boolean flyEnabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Location getMineSpawn() {
        return this.spawnLocation;
    }

    @Override
    public void setMineSpawn(Location location) {
        this.spawnLocation = location;
    }

    @Override
    public void removeMineSpawn() {
        // After this getMineSpawn returns null.
        this.spawnLocation = null;
    }

    @Override
    public IMineRegion getMineRegion() {
        return this.region;
    }

    @Override
    public void setRegion(Location primary, Location secondary) {
        // Only the primary corner's world is checked here.
        Valid.checkNotNull(primary.getWorld(), "Tried to assert a location lacking a world! " + primary);
        this.region = new MineRegion(primary, secondary);
    }

    @Override
    public void setRegion(IMineRegion region) {
        this.region = region;
    }

    @Override
    public void removeRegion(MinePoint point) {

    }

    @Override
    public void onPostLoad() {

    }

    @Override
    public void clear() {

    }

    @Override
    public boolean hasFlyEnabled() {
        return flyEnabled;
    }

    @Override
    public void setFlyEnabled(boolean enabled) {
        this.flyEnabled = enabled;
    }

    @Override
    public DataBridge getDataBridge() {
        return dataBridge;
    }

    @Override
    public String serializeSpawn() {
        JsonObject spawnObject = new JsonObject();
        // The location is serialized to a JSON string and stored as a string property, so the
        // final output is a JSON object holding an escaped JSON string.
        spawnObject.addProperty("spawnLocation", SerializeUtils.getGson().toJson(this.spawnLocation));
        return SerializeUtils.getGson().toJson(spawnObject);
    }

    public static Location deserializeSpawn(String spawn) {
        // Empty input returns null instead of being parsed.
        if (spawn.isEmpty()) return null;
        JsonObject jsonObject = SerializeUtils.getGson().fromJson(spawn, JsonObject.class);

        // The property is read back as a string and then parsed a second time into a Location,
        // matching the two layers written by serializeSpawn.
        return SerializeUtils.getGson().fromJson(jsonObject.get("spawnLocation").getAsString(), Location.class);
    }

}
