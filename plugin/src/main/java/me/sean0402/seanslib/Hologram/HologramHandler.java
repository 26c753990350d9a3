package me.sean0402.seanslib.Hologram;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

/**
 * The holograms that exist, by their id
 */
public final class HologramHandler {

    private static final Map<String, Hologram> HOLOGRAMS = new ConcurrentHashMap<>();

    private HologramHandler() {
    }

    /**
     * Creates a hologram, deleting one with the same id first
     */
    public static Hologram create(String id, Location location) {
        // The old hologram is deleted before the new one is stored, so the map never holds two
        // holograms under one id.
        findByID(id).ifPresent(Hologram::delete);

        final Hologram hologram = new Hologram(id, location);

        HOLOGRAMS.put(id, hologram);
        return hologram;
    }

    public static Optional<Hologram> findByID(String id) {
        return Optional.ofNullable(HOLOGRAMS.get(id));
    }

    static void remove(Hologram hologram) {
        // Removes the entry only while the id still maps to this hologram. Deleting an old
        // hologram after a new one took its id leaves the new one in place.
        HOLOGRAMS.remove(hologram.getId(), hologram);
    }
}
