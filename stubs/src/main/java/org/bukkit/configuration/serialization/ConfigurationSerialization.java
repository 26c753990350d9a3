// Stand-in for the Bukkit API: builds the objects YAML names with "==: type".
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public final class ConfigurationSerialization {

    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> ALIASES = new HashMap<>();

    static {
        registerClass(Location.class);
    }

    private ConfigurationSerialization() {
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> type) {
        ALIASES.put(type.getName(), type);
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        // Only registered names with a static deserialize(Map) work here; Bukkit also loads
        // unregistered classes by name and tries valueOf and a Map constructor.
        Class<? extends ConfigurationSerializable> type = ALIASES.get(String.valueOf(args.get(SERIALIZED_TYPE_KEY)));
        if (type == null)
            throw new IllegalArgumentException("Specified class does not exist ('" + args.get(SERIALIZED_TYPE_KEY) + "')");
        try {
            Method method = type.getMethod("deserialize", Map.class);
            return (ConfigurationSerializable) method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type.getName(), e);
        }
    }
}
