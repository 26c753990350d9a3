/*
 * Wraps a string-keyed copy of a configuration section's top-level values, or of a plain map, read
 * back through typed getters that convert from the value's text form. A missing key gives null, or
 * an empty list from the list getters.
 */
package me.sean0402.seanslib.Collection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A map read from a configuration section, with typed getters
 */
public final class SerializedMap {

    /**
     * LinkedHashMap keeps the source's key order.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    /**
     * @param object a configuration section or a map
     */
    public static SerializedMap of(Object object) {
        final SerializedMap serialized = new SerializedMap();
        // getValues(false) takes only the top level, so nested sections stay section objects.
        // Anything other than a section is cast to Map and otherwise throws ClassCastException.
        final Map<?, ?> values = object instanceof ConfigurationSection ? ((ConfigurationSection) object).getValues(false) : (Map<?, ?>) object;

        // Keys become strings so a plain map with non-string keys can still be looked up by text.
        values.forEach((key, value) -> serialized.map.put(String.valueOf(key), value));
        return serialized;
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public String getString(String key) {
        final Object value = map.get(key);

        return value == null ? null : String.valueOf(value);
    }

    public Short getShort(String key) {
        final Object value = map.get(key);

        // Going through text turns an Integer 5 into "5" and then 5; "40000" is out of short range
        // and throws NumberFormatException.
        return value == null ? null : Short.valueOf(String.valueOf(value));
    }

    public XMaterial getMaterial(String key) {
        // A name XMaterial does not match gives null.
        return XMaterial.matchXMaterial(getString(key)).orElse(null);
    }

    public List<String> getStringList(String key) {
        final List<String> list = new ArrayList<>();

        // A value that is not a List gives an empty list, not a one-element list.
        if (map.get(key) instanceof List)
            for (Object value : (List<?>) map.get(key))
                list.add(String.valueOf(value));

        return list;
    }

    public List<Integer> getIntegerList(String key) {
        final List<Integer> list = new ArrayList<>();

        // Entries are trimmed, and a non-numeric entry throws NumberFormatException.
        for (String value : getStringList(key))
            list.add(Integer.parseInt(value.trim()));

        return list;
    }
}
