// Stand-in for the Bukkit API: a configuration read from and written to YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults() && defaults != null)
            defaults.getValues(true).forEach((path, value) -> {
                if (!(value instanceof MemorySection) && !isSet(path))
                    set(path, value);
            });
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setIndent(2);
        String body = new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(dumperOptions), dumperOptions).dump(plain(toPlainMap()));
        StringBuilder header = new StringBuilder();
        if (options.header() != null)
            for (String line : options.header().split("\n"))
                header.append("# ").append(line).append('\n');
        return header + (body.trim().equals("{}") ? "" : body);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }
        if (loaded != null && !(loaded instanceof Map))
            throw new InvalidConfigurationException("Top level is not a Map.", null);
        map.clear();
        if (loaded != null)
            ((Map<?, ?>) loaded).forEach((key, value) -> set(String.valueOf(key), build(value)));
    }

    private static Object build(Object value) {
        if (value instanceof Map) {
            Map<?, ?> raw = (Map<?, ?>) value;
            Map<String, Object> built = new LinkedHashMap<>();
            raw.forEach((key, child) -> built.put(String.valueOf(key), build(child)));
            if (built.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY))
                return ConfigurationSerialization.deserializeObject(built);
            return fromMap(built);
        }
        if (value instanceof List) {
            List<Object> built = new ArrayList<>();
            for (Object child : (List<?>) value)
                built.add(child instanceof Map ? plain(build(child)) : build(child));
            return built;
        }
        return value;
    }

    private static Object plain(Object value) {
        if (value instanceof MemorySection)
            return plain(((MemorySection) value).toPlainMap());
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> serialized = new LinkedHashMap<>();
            serialized.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, value.getClass().getName());
            serialized.putAll(((ConfigurationSerializable) value).serialize());
            return plain(serialized);
        }
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, child) -> result.put(String.valueOf(key), plain(child)));
            return result;
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object child : (List<?>) value)
                result.add(plain(child));
            return result;
        }
        return value;
    }

    /** Loads a file; a missing or broken file gives an empty configuration and a logged error, as Bukkit does. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (Exception e) {
            // Every failure, a missing file included, is logged here; Bukkit's loadConfiguration
            // returns the empty configuration for a missing file without logging, and logs only
            // read and parse errors.
            Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }
}
