/*
 * Loads a YAML file into the static fields of a settings class by calling its private static init
 * methods reflectively. load creates an instance only to ask its file name, parses that file into
 * the shared config, and reads the command aliases for classes that are not Localization. It then
 * calls init on the class, on each superclass below BasicSettings and on their nested classes. The
 * getters read from the shared config through the current path prefix.
 */
package me.sean0402.seanslib.Plugin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import me.sean0402.seanslib.Collection.StrictList;
import me.sean0402.seanslib.Localization.YamlConfig;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Static settings read from settings.yml: each nested class has a private static init() that reads its
 * values after setting its path prefix
 */
public abstract class BasicSettings {

    /**
     * The aliases of the main command, from "Command_Aliases"
     */
    public static StrictList<String> MAIN_COMMAND_ALIASES;

    /**
     * Shared by every settings class and replaced on each load, so the getters read the right file
     * only during that load's init calls.
     */
    private static YamlConfiguration config;
    private static String pathPrefix;

    protected abstract int getConfigVersion();

    /**
     * @return the file in the plugin's folder these settings are read from
     */
    protected String getFileName() {
        return "settings.yml";
    }

    /**
     * Reads the file of the given settings class into its static fields
     */
    public static synchronized void load(Class<? extends BasicSettings> type) throws ReflectiveOperationException {
        // Needs a no-argument constructor, which may be private.
        final java.lang.reflect.Constructor<? extends BasicSettings> constructor = type.getDeclaredConstructor();

        constructor.setAccessible(true);

        final BasicSettings settings = constructor.newInstance();

        config = YamlConfiguration.loadConfiguration(YamlConfig.extract(settings.getFileName(), settings.getFileName()));

        // Every non-Localization file must contain Command_Aliases, or require throws.
        if (!(settings instanceof me.sean0402.seanslib.Localization.Localization))
            MAIN_COMMAND_ALIASES = getCommandList("Command_Aliases");

        for (Class<?> owner = type; owner != BasicSettings.class; owner = owner.getSuperclass()) {
            invokeInit(owner);

            for (Class<?> nested : owner.getDeclaredClasses())
                invokeInit(nested);
        }

        pathPrefix = null;
    }

    private static void invokeInit(Class<?> type) throws ReflectiveOperationException {
        for (Method method : type.getDeclaredMethods())
            if (method.getName().equals("init") && method.getParameterCount() == 0 && Modifier.isStatic(method.getModifiers())) {
                // Reset before each init, so a prefix set by one class does not carry into the
                // next.
                pathPrefix = null;
                method.setAccessible(true);
                method.invoke(null);
            }
    }

    protected static void setPathPrefix(String prefix) {
        pathPrefix = prefix;
    }

    private static String path(String path) {
        // With the prefix 'Main', the path 'Size' becomes 'Main.Size'.
        return pathPrefix == null ? path : pathPrefix + "." + path;
    }

    private static Object require(String path) {
        final Object value = config.get(path(path));

        if (value == null)
            throw new IllegalStateException("Missing '" + path(path) + "' in " + config);

        return value;
    }

    protected static Boolean getBoolean(String path) {
        // Anything other than a case-insensitive 'true' reads as false rather than failing.
        return Boolean.valueOf(String.valueOf(require(path)));
    }

    protected static Integer getInteger(String path) {
        // Text that is not an integer throws NumberFormatException.
        return Integer.valueOf(String.valueOf(require(path)));
    }

    protected static String getString(String path) {
        return String.valueOf(require(path));
    }

    protected static List<String> getStringList(String path) {
        require(path);

        return config.getStringList(path(path));
    }

    protected static StrictList<String> getCommandList(String path) {
        return new StrictList<>(getStringList(path));
    }
}
