/*
 * Wraps a unihologram hologram together with a spawned flag that this wrapper stores itself; the
 * flag changes only through the constructor and setSpawned, never by asking the wrapped hologram.
 */
package me.sean0402.deluxemines.Hologram;

public class Hologram {
    
    private final me.hsgamer.unihologram.common.api.Hologram hologram;
    private boolean isSpawned;

    public Hologram(me.hsgamer.unihologram.common.api.Hologram hologram, boolean isSpawned) {
        this.hologram = hologram;
        this.isSpawned = isSpawned;
    }

    public me.hsgamer.unihologram.common.api.Hologram getHologram() {
        return hologram;
    }

    public boolean isSpawned() {
        return isSpawned;
    }

    public void setSpawned(boolean spawned) {
        isSpawned = spawned;
    }
}
