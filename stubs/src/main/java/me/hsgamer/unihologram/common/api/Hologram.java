// Stand-in for UniHologram (not served by Maven Central): a named hologram at a location.
package me.hsgamer.unihologram.common.api;

import java.util.List;

public interface Hologram<T> {

    String getName();

    T getLocation();

    void init();

    void clear();

    boolean isInitialized();

    List<HologramLine> getLines();

    void setLines(List<HologramLine> lines);
}
