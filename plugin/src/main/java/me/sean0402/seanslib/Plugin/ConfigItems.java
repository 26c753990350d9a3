/*
 * Keeps one registry per folder and type, and lists every registry statically so reloadAll can
 * reach it. loadItems clears the map and refills it by constructing the type reflectively, keyed
 * by the file name without '.yml'. findItem and getItemNames read that map.
 */
package me.sean0402.seanslib.Plugin;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.sean0402.seanslib.Localization.YamlConfig;

/**
 * Configurations of one kind kept in a folder, by their file names
 */
public final class ConfigItems<T extends YamlConfig> {

    /**
     * Every registry created stays here; reloadAll reloads only those that hold items.
     */
    private static final List<ConfigItems<?>> ALL = new ArrayList<>();

    private final String folder;
    private final Class<T> type;
    private final Map<String, T> items = new LinkedHashMap<>();

    private ConfigItems(String folder, Class<T> type) {
        this.folder = folder;
        this.type = type;
    }

    public static <T extends YamlConfig> ConfigItems<T> fromFolder(String folder, Class<T> type) {
        final ConfigItems<T> items = new ConfigItems<>(folder, type);

        ALL.add(items);
        return items;
    }

    /**
     * Loads the item again: its constructor loads its own file from the folder
     */
    public void loadItems() {
        items.clear();

        try {
            // The type needs a no-argument constructor, which may be private.
            final Constructor<T> constructor = type.getDeclaredConstructor();

            constructor.setAccessible(true);

            final T item = constructor.newInstance();
            // A file named arena.yml is stored under the key arena.
            final String name = item.getFile().getName().replace(".yml", "");

            items.put(name, item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + type.getSimpleName() + " from " + folder, e);
        }
    }

    public T findItem(String name) {
        return items.get(name);
    }

    public Set<String> getItemNames() {
        return items.keySet();
    }

    /**
     * Reloads the items of every kind loaded so far
     */
    static void reloadAll() {
        for (ConfigItems<?> items : ALL)
            if (!items.items.isEmpty())
                items.loadItems();
    }
}
