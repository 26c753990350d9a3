/*
 * Runs the plugin's startup through Bukkit's load and enable callbacks; both are final, so
 * subclasses hook in through onPluginLoad and onPluginStart. onLoad stores the instance that the
 * static accessors read. onEnable lists the top-level classes in the plugin's own jar or classes
 * folder, loads every concrete settings class with message classes last, and registers the menu
 * and tool listeners. It then constructs and registers command groups marked AutoRegister, calls
 * onPluginStart and finally initialises tool classes. reload loads the settings again and reloads
 * configuration folders that already hold items.
 */
package me.sean0402.seanslib.Plugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.sean0402.seanslib.Commands.Annotations.AutoRegister;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Localization.Localization;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Menu.Visual.VisualTool;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's base: loads its settings and messages, registers its commands, menus and tools, then starts it
 */
public abstract class BasicPlugin extends JavaPlugin {

    /**
     * Set in onLoad, so the static getters below throw NullPointerException if called before the
     * plugin loads.
     */
    private static BasicPlugin instance;

    /**
     * Filled by findOwnClasses at enable; loadSettings and the registration loops see only the
     * classes listed here.
     */
    private final List<Class<?>> ownClasses = new ArrayList<>();

    public static BasicPlugin getInstance() {
        return instance;
    }

    /**
     * @return the plugin's data folder
     */
    public static File getData() {
        return instance.getDataFolder();
    }

    public static String getNamed() {
        return instance.getName();
    }

    public static String getVersion() {
        return instance.getDescription().getVersion();
    }

    @Override
    public final void onLoad() {
        instance = this;

        onPluginLoad();
    }

    @Override
    public final void onEnable() {
        try {
            // Must run first, because loadSettings and both loops below read the class list it
            // fills.
            findOwnClasses();
            loadSettings();

            Bukkit.getPluginManager().registerEvents(new Menu.MenuListener(), this);
            Bukkit.getPluginManager().registerEvents(new VisualTool.ToolListener(), this);

            // Needs a no-argument constructor, which may be private; if it is missing, enabling
            // ends with the wrapped exception.
            for (Class<?> type : ownClasses)
                if (type.isAnnotationPresent(AutoRegister.class) && BasicCommandGroup.class.isAssignableFrom(type)) {
                    final Constructor<?> constructor = type.getDeclaredConstructor();

                    constructor.setAccessible(true);
                    ((BasicCommandGroup) constructor.newInstance()).register();
                }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not start " + getName(), e);
        }

        // Runs after settings and commands are in place, but before tool classes are initialised.
        onPluginStart();

        // Create the tools, so they work before anything asks for them
        for (Class<?> type : ownClasses)
            if (VisualTool.class.isAssignableFrom(type))
                try {
                    // Initialising the class runs its static initialisers. Tool instances created
                    // there add themselves, through the VisualTool constructor, to the list the
                    // tool listener scans.
                    Class.forName(type.getName(), true, getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
    }

    /**
     * Called when the plugin loads, before it starts
     */
    protected void onPluginLoad() {
    }

    /**
     * Called when the plugin starts, after its settings, messages and commands are loaded
     */
    protected abstract void onPluginStart();

    /**
     * Reads the settings, messages and configured items again
     */
    public final void reload() {
        try {
            loadSettings();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not reload " + getName(), e);
        }

        // Only folders that already hold items are loaded again.
        ConfigItems.reloadAll();
    }

    /**
     * Loads every settings class, then every messages class
     */
    @SuppressWarnings("unchecked")
    private void loadSettings() throws ReflectiveOperationException {
        // Boolean.compare puts false before true, so plain settings classes load before
        // Localization ones; the sort is stable and keeps class-list order within each group.
        final List<Class<?>> settings = ownClasses.stream()
                .filter(type -> BasicSettings.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers()))
                .sorted((first, second) -> Boolean.compare(Localization.class.isAssignableFrom(first), Localization.class.isAssignableFrom(second)))
                .collect(Collectors.toList());

        for (Class<?> type : settings)
            BasicSettings.load((Class<? extends BasicSettings>) type);
    }

    /**
     * Finds the classes in the plugin's jar (or classes folder)
     */
    private void findOwnClasses() throws IOException {
        final List<String> names = new ArrayList<>();
        // getFile is the jar, or a directory when classes run from a folder. In the folder case,
        // paths become relative with '/' separators, like jar entry names.
        final File source = getFile();

        if (source.isDirectory())
            try (Stream<Path> paths = Files.walk(source.toPath())) {
                paths.map(path -> source.toPath().relativize(path).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        else
            try (JarFile jar = new JarFile(source)) {
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); )
                    names.add(entries.nextElement().getName());
            }

        ownClasses.clear();

        for (String name : names)
            if (name.endsWith(".class") && !name.contains("$"))
                try {
                    // initialize is false, so static initialisers do not run here; a/b/C.class
                    // becomes a.b.C.
                    final Class<?> type = Class.forName(name.replace('/', '.').replace(".class", ""), false, getClassLoader());

                    ownClasses.add(type);
                } catch (Throwable ignored) {
                    // A class of an optional hook whose plugin is missing
                }
    }
}
