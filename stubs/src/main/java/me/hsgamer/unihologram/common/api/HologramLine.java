// Stand-in for UniHologram (not served by Maven Central): one line of a hologram.
package me.hsgamer.unihologram.common.api;

public interface HologramLine {

    String getRawContent();
}
