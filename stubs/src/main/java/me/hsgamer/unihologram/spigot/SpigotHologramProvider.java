// Stand-in for UniHologram (not served by Maven Central): creates holograms; the stand-in server lists the
// initialised ones with their text for its `holograms` line.
package me.hsgamer.unihologram.spigot;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.hsgamer.unihologram.common.api.Hologram;
import me.hsgamer.unihologram.common.api.HologramLine;

import org.bukkit.Location;

public class SpigotHologramProvider {

    private static final List<Hologram<Location>> CREATED = new ArrayList<>();

    public Hologram<Location> createHologram(String name, Location location) {
        Hologram<Location> hologram = new Hologram<>() {
            private final List<HologramLine> lines = new ArrayList<>();
            private boolean initialized;

            @Override
            public String getName() {
                return name;
            }

            @Override
            public Location getLocation() {
                return location.clone();
            }

            @Override
            public void init() {
                // Only sets a flag in this stub and shows nothing in the world, unlike
                // UniHologram, which displays the hologram.
                initialized = true;
            }

            @Override
            public void clear() {
                initialized = false;
                lines.clear();
            }

            @Override
            public boolean isInitialized() {
                return initialized;
            }

            @Override
            public List<HologramLine> getLines() {
                return new ArrayList<>(lines);
            }

            @Override
            public void setLines(List<HologramLine> newLines) {
                lines.clear();
                lines.addAll(newLines);
            }
        };
        synchronized (CREATED) {
            CREATED.add(hologram);
        }
        return hologram;
    }

    /** Every initialised hologram (stand-in server only). */
    public static List<Hologram<Location>> getHolograms() {
        synchronized (CREATED) {
            return CREATED.stream().filter(Hologram::isInitialized).collect(Collectors.toList());
        }
    }

    public static List<String> getText(Hologram<Location> hologram) {
        return hologram.getLines().stream().map(HologramLine::getRawContent).collect(Collectors.toList());
    }
}
