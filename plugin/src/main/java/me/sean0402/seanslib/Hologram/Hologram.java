package me.sean0402.seanslib.Hologram;

import java.util.ArrayList;
import java.util.List;

import me.sean0402.seanslib.Util.Util;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

/**
 * A hologram of text lines, each an invisible armor stand with a visible name
 */
public final class Hologram {

    private static final double LINE_SPACING = 0.25;

    private final String id;
    private final Location location;
    private final List<ArmorStand> lines = new ArrayList<>();
    private boolean exist = true;

    Hologram(String id, Location location) {
        this.id = id;
        // Cloned so the caller's later changes do not move the hologram; getLocation returns a
        // clone as well.
        this.location = location.clone();
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Shows the lines, top to bottom, in place of the current ones
     */
    public void setLines(List<String> texts) {
        // The old stands are removed before the new ones spawn.
        removeLines();

        for (int i = 0; i < texts.size(); i++) {
            final ArmorStand stand = location.getWorld().spawn(location.clone().add(0, -LINE_SPACING * i, 0), ArmorStand.class);

            stand.setVisible(false);
            // Without gravity the stand stays at its line height.
            stand.setGravity(false);
            stand.setCustomName(Util.color(texts.get(i)));
            stand.setCustomNameVisible(true);
            lines.add(stand);
        }
    }

    /**
     * Shows the hologram to every player, or hides its lines' names
     */
    public void showEveryone(boolean show) {
        // Changes name visibility for all players at once; the stands themselves are unaffected.
        for (ArmorStand stand : lines)
            stand.setCustomNameVisible(show);
    }

    public boolean isExist() {
        return exist;
    }

    /**
     * Removes the hologram from the world and the handler
     */
    public void delete() {
        removeLines();
        exist = false;
        // Removed from the handler only after its stands are gone and it is marked as not
        // existing.
        HologramHandler.remove(this);
    }

    private void removeLines() {
        for (ArmorStand stand : lines)
            stand.remove();

        lines.clear();
    }
}
