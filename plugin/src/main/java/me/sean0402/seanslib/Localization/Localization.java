/*
 * A settings file for messages at localization/messages_en.yml with config version 1. Its command
 * messages are held in static strings that init fills from the "Commands" section.
 */
package me.sean0402.seanslib.Localization;

import me.sean0402.seanslib.Plugin.BasicSettings;

/**
 * Messages read from localization/messages_en.yml, the same way settings are
 */
public abstract class Localization extends BasicSettings {

    @Override
    protected int getConfigVersion() {
        return 1;
    }

    @Override
    protected String getFileName() {
        return "localization/messages_en.yml";
    }

    public static final class Commands {

        /**
         * These stay null until init runs.
         */
        public static String RELOAD_STARTED;
        public static String RELOAD_FILE_LOAD_ERROR;
        public static String RELOAD_SUCCESS;
        public static String RELOAD_FAIL;

        private static void init() {
            setPathPrefix("Commands");
            RELOAD_STARTED = getString("Reload_Started");
            RELOAD_FILE_LOAD_ERROR = getString("Reload_File_Load_Error");
            RELOAD_SUCCESS = getString("Reload_Success");
            RELOAD_FAIL = getString("Reload_Fail");
        }

        private Commands() {
        }
    }
}
