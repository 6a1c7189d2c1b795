// Stand-in for the server's API: the plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream in) {
        values = new Yaml().load(in);
    }

    /**
     * Missing keys give "null" here; Bukkit rejects such a file.
     */
    public String getName() {
        return String.valueOf(values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    public Map<?, ?> getCommands() {
        return (Map<?, ?>) values.getOrDefault("commands", Map.of());
    }
}
