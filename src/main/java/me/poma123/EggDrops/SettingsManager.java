package me.poma123.EggDrops;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plugin's configuration, config.yml in its data folder, for Main and Event.
 */
public class SettingsManager {

    static SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    JavaPlugin p;
    FileConfiguration config;

    public void setup(JavaPlugin p) {
        this.p = p;
        // The bundled config.yml is written only on the first start; then this holds the very
        // object that the plugin's getConfig() returns, so both see every change.
        p.saveDefaultConfig();
        config = p.getConfig();
    }

    /**
     * Null until setup runs. After reloadConfig this returns a new object, so callers must not
     * keep an older one.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        p.saveConfig();
    }

    public void reloadConfig() {
        // The plugin reads the file into a new object, which is taken again here.
        p.reloadConfig();
        config = p.getConfig();
    }
}
