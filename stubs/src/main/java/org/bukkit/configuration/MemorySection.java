// Stand-in for the Bukkit API: nested sections of values addressed by dotted paths, with defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected MemorySection defaults;

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(getValues(deep).keySet());
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection)
                ((MemorySection) entry.getValue()).getValues(true).forEach((key, value) -> values.put(entry.getKey() + "." + key, value));
        }
        return values;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Only values set in this section count here. Bukkit's isSet also counts defaults when
        // copyDefaults is on.
        return getOwn(path) != null;
    }

    private Object getOwn(String path) {
        if (path.isEmpty())
            return this;
        int dot = path.indexOf('.');
        if (dot == -1)
            return map.get(path);
        Object child = map.get(path.substring(0, dot));
        return child instanceof MemorySection ? ((MemorySection) child).getOwn(path.substring(dot + 1)) : null;
    }

    @Override
    public Object get(String path) {
        return get(path, defaults == null ? null : defaults.get(path));
    }

    @Override
    public Object get(String path, Object def) {
        Object value = getOwn(path);
        return value == null ? def : value;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot == -1) {
            if (value == null)
                map.remove(path);
            else
                map.put(path, value instanceof Map ? fromMap((Map<?, ?>) value) : value);
            return;
        }
        String head = path.substring(0, dot);
        Object child = map.get(head);
        if (!(child instanceof MemorySection)) {
            if (value == null)
                return;
            child = new MemorySection();
            map.put(head, child);
        }
        ((MemorySection) child).set(path.substring(dot + 1), value);
    }

    protected static MemorySection fromMap(Map<?, ?> values) {
        MemorySection section = new MemorySection();
        values.forEach((key, value) -> section.map.put(String.valueOf(key), value instanceof Map ? fromMap((Map<?, ?>) value) : value));
        return section;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        // A string such as "12" is parsed to 12 here, and the section's defaults are consulted
        // before def; Bukkit's getInt with a default returns def for any value that is not a
        // Number and does not look in the defaults.
        return value instanceof Number ? ((Number) value).intValue() : parse(value, def).intValue();
    }

    private static Double parse(Object value, double def) {
        try {
            return value == null ? def : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null)
            for (Object value : list)
                if (value != null)
                    result.add(String.valueOf(value));
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null)
            for (Object value : list)
                if (value instanceof Number)
                    result.add(((Number) value).intValue());
                else if (value != null)
                    result.add(parse(value, 0).intValue());
        return result;
    }

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null)
            defaults = new MemorySection();
        defaults.set(path, value);
    }

    /** The values as plain maps and lists, as they are written to YAML. */
    public Map<String, Object> toPlainMap() {
        Map<String, Object> plain = new LinkedHashMap<>();
        map.forEach((key, value) -> plain.put(key, value instanceof MemorySection ? ((MemorySection) value).toPlainMap() : value));
        return plain;
    }
}
