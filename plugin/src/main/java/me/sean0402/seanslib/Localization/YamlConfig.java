package me.sean0402.seanslib.Localization;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import me.sean0402.seanslib.Plugin.BasicPlugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's folder; a missing file is copied from the plugin's jar
 */
public abstract class YamlConfig {

    /**
     * Load the file without a default to fall back on
     */
    protected static final String NO_DEFAULT = null;

    private final YamlConfiguration config = new YamlConfiguration();
    private File file;

    /**
     * Loads the file, copying it first from the jar's "from" (or "to") if it does not exist
     *
     * @param from the default in the jar, or {@link #NO_DEFAULT}
     * @param to   the path in the plugin's folder
     */
    protected final void loadConfiguration(String from, String to) {
        // With NO_DEFAULT, the resource looked up in the jar is the target path itself.
        this.file = extract(from != null ? from : to, to);

        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // Read and syntax errors both surface as an unchecked exception, and onLoad is then
            // not called.
            throw new IllegalStateException("Could not load " + to + ": " + e.getMessage(), e);
        }

        onLoad();
    }

    /**
     * Called after the file is loaded
     */
    protected void onLoad() {
    }

    public final void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + file, e);
        }
    }

    protected final String getString(String path) {
        return config.getString(path);
    }

    protected final Map<String, Object> getMap(String path) {
        final ConfigurationSection section = config.getConfigurationSection(path);

        // An absent section gives an empty map rather than null. getValues(false) returns only the
        // direct keys, with nested sections kept as sections.
        return section == null ? new LinkedHashMap<>() : section.getValues(false);
    }

    /**
     * @return the file's path in the plugin's folder
     */
    public final File getFile() {
        return file;
    }

    /**
     * Parses a file, failing on a syntax error
     */
    public static YamlConfig fromFile(File file) throws IOException, InvalidConfigurationException {
        // An empty anonymous subclass, since the class is abstract.
        final YamlConfig yamlConfig = new YamlConfig() {
        };

        yamlConfig.file = file;
        yamlConfig.config.load(file);
        return yamlConfig;
    }

    /**
     * @return the file in the plugin's folder, copied from the jar's resource if it does not exist
     */
    public static File extract(String resource, String to) {
        final File file = new File(BasicPlugin.getData(), to);

        // An existing file is never overwritten, so edits made in the plugin's folder survive
        // restarts.
        if (!file.exists())
            try (InputStream in = BasicPlugin.getInstance().getResource(resource)) {
                // Creates parent folders such as "localization" for nested paths.
                file.getParentFile().mkdirs();

                // Without a jar resource an empty file is created, so loading still succeeds, with
                // no keys.
                if (in != null)
                    Files.copy(in, file.toPath());
                else
                    file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException("Could not create " + to, e);
            }

        return file;
    }
}
