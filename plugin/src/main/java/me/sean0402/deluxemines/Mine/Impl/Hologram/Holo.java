/*
 * Converts a mine's holograms to and from one JSON array string for storage. serializeHolograms
 * records each hologram's name, location and spawned flag. deserializeHologram rebuilds each entry
 * through the plugin's hologram provider, initialises it and attaches it to the given mine.
 */
package me.sean0402.deluxemines.Mine.Impl.Hologram;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Hologram.Hologram;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Utils.SerializeUtils;

import org.bukkit.Location;

public final class Holo {

    public static String serializeHolograms(List<Hologram> holograms) {
        JsonArray holoArray = new JsonArray();
        holograms.forEach(hologram -> {
            JsonObject holo = new JsonObject();
            holo.addProperty("name", hologram.getHologram().getName());
            // The location is first serialized to its own JSON text and then stored as a string
            // property, so reading it back needs a second Gson parse of that string.
            holo.addProperty("location", SerializeUtils.getGson().toJson(hologram.getHologram().getLocation()));
            holo.addProperty("isSpawned", hologram.isSpawned());
            holoArray.add(holo);
        });

        return SerializeUtils.getGson().toJson(holoArray);
    }

    public static void deserializeHologram(String holo, IMine mine) {
        // An empty stored value means the mine has no holograms, and the method returns before
        // Gson is asked to parse it.
        if (holo.isEmpty()) return;
        JsonArray holoArray = SerializeUtils.getGson().fromJson(holo, JsonArray.class);
        holoArray.forEach(jsonElement -> {
            JsonObject holoObject = SerializeUtils.getGson().fromJson(jsonElement, JsonObject.class);

            String name = holoObject.get("name").getAsString();
            Location location = SerializeUtils.getGson().fromJson(holoObject.get("location").getAsString(), Location.class);
            boolean isSpawned = holoObject.get("isSpawned").getAsBoolean();

            me.hsgamer.unihologram.common.api.Hologram hologram = DeluxeMines.getInstance().getProvider().createHologram(name, location);
            // Each rebuilt hologram is initialised before it is wrapped with its saved spawned
            // flag and added to the mine.
            hologram.init();
            Hologram spawnedHolo = new Hologram(hologram, isSpawned);
            mine.addHologram(spawnedHolo);
        });
    }
}
