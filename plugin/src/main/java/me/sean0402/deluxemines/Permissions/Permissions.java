/*
 * Holds permission node strings as constants in the nested Command class; neither class can be
 * instantiated.
 */
package me.sean0402.deluxemines.Permissions;

/**
 * The permissions of the plugin
 */
public final class Permissions {

    private Permissions() {
    }

    public static final class Command {

        public static final String RELOAD = "deluxemines.reload";
        public static final String WAND = "deluxemines.wand";
        public static final String LIST = "deluxemines.list";
        public static final String ENABLE = "deluxemines.enable";
        public static final String DISABLE = "deluxemines.disable";
        public static final String SETTP = "deluxemines.settp";
        /**
         * RESIZE holds the node deluxemines.redefine, so that is the name to grant.
         */
        public static final String RESIZE = "deluxemines.redefine";
        public static final String RESET = "deluxemines.reset";
        /**
         * The _PERMISSION suffix exists only in the Java names; the nodes use the same
         * deluxemines. prefix as the others.
         */
        public static final String RESET_ALL_PERMISSION = "deluxemines.resetall";
        public static final String HOLOGRAM = "deluxemines.hologram";
        public static final String SET_MINE_PERMISSION = "deluxemines.setpermission";
        public static final String TELEPORT_PERMISSION = "deluxemines.teleport";
        public static final String CONVERT_PERMISSION = "deluxemines.convert";

        private Command() {
        }
    }
}
