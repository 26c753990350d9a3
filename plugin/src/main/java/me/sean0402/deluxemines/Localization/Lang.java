/*
 * Fills public static message fields group by group: each nested class's init sets a path prefix
 * and then reads its keys under it through Localization's getString and getStringList. The fields
 * are null until their group's init has run, and each init is private to its own class.
 */
package me.sean0402.deluxemines.Localization;

import java.util.List;

import me.sean0402.seanslib.Localization.Localization;

/**
 * The messages of localization/messages_en.yml
 */
public final class Lang extends Localization {

    public static final class Commands {

        /**
         * Assigned by init below; null until it runs.
         */
        public static String NO_MINE_EXIST;
        public static String CREATED_MINE;
        public static String SET_PERMISSION;
        public static String RESET_ALL_MINES;
        public static String MINE_SPAWN_NO_EXIST;
        public static String TELEPORTED_TO_MINE;

        private static void init() {
            // The prefix has to be set before the reads, since every key after it is looked up
            // under Commands.
            setPathPrefix("Commands");
            NO_MINE_EXIST = getString("No_Mine_Exist");
            CREATED_MINE = getString("Created_Mine");
            SET_PERMISSION = getString("Set_Permission");
            RESET_ALL_MINES = getString("Reset_All_Mines");
            MINE_SPAWN_NO_EXIST = getString("Mine_Spawn_No_Exist");
            TELEPORTED_TO_MINE = getString("Teleported_To_Mine");
        }

        private Commands() {
        }
    }

    public static final class GUI {

        public static String NO_MINES_AVAILABLE;
        public static String DELETE_ALL_SUCCESS;
        public static String DELETED_MINE_SUCCESS;
        public static String VISUALIZING_MINE;
        public static String SET_MINE_PERCENTAGE;
        public static String SET_MINE_TIME;
        public static String REMOVE_PERMISSION;

        private static void init() {
            // Each group sets its own prefix first because the prefix left by the group read
            // before would otherwise apply.
            setPathPrefix("GUI");
            NO_MINES_AVAILABLE = getString("No_Mines_Available");
            DELETE_ALL_SUCCESS = getString("Delete_All_Success");
            DELETED_MINE_SUCCESS = getString("Deleted_Mine_Success");
            VISUALIZING_MINE = getString("Visualizing_Mine");
            SET_MINE_PERCENTAGE = getString("Set_Mine_Percentage");
            SET_MINE_TIME = getString("Set_Mine_Time");
            REMOVE_PERMISSION = getString("Remove_Permission");
        }

        private GUI() {
        }
    }

    public static final class Listeners {

        public static String MINE_RESET;
        public static String NO_PERMISSION;

        private static void init() {
            // Switches lookups to the Listeners section before its two keys are read.
            setPathPrefix("Listeners");
            MINE_RESET = getString("Mine_Reset");
            NO_PERMISSION = getString("No_Permission");
        }

        private Listeners() {
        }
    }

    public static final class Holograms {

        /**
         * Read with getStringList, so each holds a list of entries rather than one message.
         */
        public static List<String> RESET_HOLOGRAM;
        public static List<String> BLOCKS_LEFT_HOLOGRAM;

        private static void init() {
            // Set before the list reads so both keys resolve under Holograms.
            setPathPrefix("Holograms");
            RESET_HOLOGRAM = getStringList("Reset_Hologram");
            BLOCKS_LEFT_HOLOGRAM = getStringList("Blocks_Left_Hologram");
        }

        private Holograms() {
        }
    }
}
