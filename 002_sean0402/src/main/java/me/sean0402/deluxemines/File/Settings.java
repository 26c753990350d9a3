/*
 * Typed static configuration values, grouped by section. Each nested class holds public static
 * fields that its private init fills: init first sets the path prefix for its section, then reads
 * the keys under it. The config version is reported as 1.
 */
package me.sean0402.deluxemines.File;

import me.sean0402.seanslib.Collection.StrictList;

public class Settings extends me.sean0402.seanslib.Plugin.Settings {

    @Override
    protected int getConfigVersion() {
        return 1;
    }

    public static class FAWE_2 {

        public static Boolean FAWEEnabled;

        private static void init() {
            Settings.setPathPrefix("FAWE");

            FAWEEnabled = Settings.getBoolean("Enabled");
        }
    }

    public static class DeluxeMines {
        public static StrictList<String> COMMAND_ALIASES;

        private static void init() {
            // A null prefix makes Command_Aliases read from the top level rather than under the
            // prefix a previous section left set.
            Settings.setPathPrefix(null);

            COMMAND_ALIASES = Settings.getCommandList("Command_Aliases");
        }
    }


    public static class Broadcast {

        public static Boolean enabled;
        public static Integer radius;

        private static void init() {
            Settings.setPathPrefix("Broadcast");

            enabled = Settings.getBoolean("Enabled");
            radius = Settings.getInteger("Radius");
        }
    }

    private static void init() {
        Settings.setPathPrefix(null);

    }

}
