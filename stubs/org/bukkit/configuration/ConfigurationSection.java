// Stands in for the Bukkit server API: a config section, its keys and values kept in a map, read from and saved to YAML.
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class ConfigurationSection {

    private final Map<String, Object> values;

    private ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    public static ConfigurationSection load(File file) throws IOException {
        Map<String, Object> values = null;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                values = new Yaml().load(reader);
            }
        }
        return new ConfigurationSection(values == null ? new LinkedHashMap<>() : values);
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, writer);
        }
    }

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public ConfigurationSection createSection(String path) {
        values.put(path, new LinkedHashMap<String, Object>());
        return getConfigurationSection(path);
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = values.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /**
     * The deep flag is ignored and only top-level keys come back, while Bukkit with deep true also
     * lists nested keys.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    /**
     * A non-string value gives null here, whereas Bukkit returns its toString form.
     */
    public String getString(String path) {
        Object value = values.get(path);
        return value instanceof String ? (String) value : null;
    }
}
