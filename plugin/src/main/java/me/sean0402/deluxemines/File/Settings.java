/*
 * Holds plugin configuration as public static fields grouped into nested holder classes, one per
 * config section. Each nested init sets a path prefix and then reads that section's keys into the
 * fields. The fields are boxed types, so each stays null until its section's init has run. The
 * offset in Hologram is kept as a String, not parsed to a number.
 */
package me.sean0402.deluxemines.File;

import me.sean0402.seanslib.Plugin.BasicSettings;

public class Settings extends BasicSettings
{
    /**
     * Reports configuration version 1 to the base settings class.
     */
    @Override
    protected int getConfigVersion()
    {
        return 1;
    }

    public static final class Mine
    {

        public static Boolean RESET_IF_FULL;
        public static Boolean TELEPORT_TOP_ON_RESET;

        private static void init()
        {
            // The prefix is set before the getters that follow it, so the order of these calls
            // must be kept.
            setPathPrefix("Mine");
            RESET_IF_FULL = getBoolean("Reset_If_Full");
            TELEPORT_TOP_ON_RESET = getBoolean("Teleport_Top_On_Reset");
        }

        private Mine(){}
    }

    public static final class FAWE
    {


        public static Boolean FAWEEnabled;

        private static void init()
        {
            setPathPrefix("FAWE");
            FAWEEnabled = getBoolean("Enabled");
        }

        private FAWE(){}
    }

    public static final class Broadcast
    {


        public static Boolean enabled;
        public static Integer radius;

        private static void init()
        {
            setPathPrefix("Broadcast");
            enabled = getBoolean("Enabled");
            radius = getInteger("Radius");
        }

        private Broadcast(){}
    }

    public static final class Hologram
    {


        public static String HOLOGRAM_OFFSET;

        private static void init()
        {
            setPathPrefix("Hologram");
            HOLOGRAM_OFFSET = getString("Offset");
        }

        private Hologram(){}
    }
}
