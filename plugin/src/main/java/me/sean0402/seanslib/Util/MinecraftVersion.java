/*
 * Compares the server's minor Minecraft version, parsed from Bukkit's version string, with the
 * minor number held by each V constant.
 */
package me.sean0402.seanslib.Util;

import org.bukkit.Bukkit;

/**
 * The Minecraft version the server runs
 */
public final class MinecraftVersion {

    public enum V {
        v1_8, v1_9, v1_10, v1_11, v1_12, v1_13, v1_14, v1_15, v1_16, v1_17, v1_18, v1_19, v1_20;

        /**
         * Taken from the name after "v1_", so v1_8 gives 8 and v1_20 gives 20.
         */
        private final int minor = Integer.parseInt(name().substring(3));
    }

    private MinecraftVersion() {
    }

    /**
     * @return the minor version, e.g. 18 for "1.18.2-R0.1-SNAPSHOT"
     */
    private static int current() {
        return Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].split("\\.")[1]);
    }

    public static boolean olderThan(V version) {
        return current() < version.minor;
    }

    public static boolean atLeast(V version) {
        return current() >= version.minor;
    }
}
