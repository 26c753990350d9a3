/*
 * Holds the plugin's configuration values as public static fields, grouped into nested holder
 * classes for the mine, FAWE, broadcast and hologram sections. Each holder's private init sets a
 * path prefix and then reads its keys under that prefix, so every field stays null until that
 * holder's init has run.
 */
package me.sean0402.deluxemines.File;

import me.sean0402.seanslib.Plugin.BasicSettings;

public class Settings extends BasicSettings {

    @Override
    protected int getConfigVersion() {
        return 1;
    }

    public static final class Mine {

        public static Boolean RESET_IF_FULL;

        private static void init() {

            // The prefix is set before the read so that the key below is looked up under the Mine
            // section rather than the one set last.
            setPathPrefix("Mine");

            RESET_IF_FULL = getBoolean("Reset_If_Full");
        }

        private Mine() {
        }
    }

    public static final class FAWE_2 {

        public static Boolean FAWEEnabled;

        private static void init() {

            setPathPrefix("FAWE");

            FAWEEnabled = getBoolean("Enabled");
        }

        private FAWE_2() {
        }
    }

    public static final class Broadcast {

        public static Boolean enabled;
        public static Integer radius;

        private static void init() {

            setPathPrefix("Broadcast");

            enabled = getBoolean("Enabled");
            radius = getInteger("Radius");
        }

        private Broadcast() {
        }
    }

    public static final class Hologram {

        public static String HOLOGRAM_OFFSET;

        private static void init() {

            setPathPrefix("Hologram");

            // Kept as the raw string from the config; nothing here parses it into a number.
            HOLOGRAM_OFFSET = getString("Offset");
        }

        private Hologram() {
        }
    }
}
