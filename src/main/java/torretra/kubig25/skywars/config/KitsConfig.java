/*
 * Keeps kits.yml in memory as one shared YamlConfiguration, made on the first getConfig call.
 * Construction copies the bundled kits.yml into the data folder when none exists, then loads it.
 * reload and save read or write that same file on request.
 */
package torretra.kubig25.skywars.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

/**
 * Wrapper for kits.yml, the kit definitions, with the same load-on-first-use singleton and file
 * handling as GameConfig.
 */
public class KitsConfig
extends YamlConfiguration {
    private static KitsConfig config;
    /**
     * These initializers run before the constructor, so saveDefault already has the file path;
     * that needs CloudSkyWars.get() to return the plugin by the first getConfig call.
     */
    private Plugin plugin = this.main();
    private File configFile = new File(this.plugin.getDataFolder(), "kits.yml");

    public static KitsConfig getConfig() {
        if (config == null) {
            config = new KitsConfig();
        }
        return config;
    }

    private Plugin main() {
        return CloudSkyWars.get();
    }

    public KitsConfig() {
        this.saveDefault();
        this.reload();
    }

    public void reload() {
        try {
            super.load(this.configFile);
        }
        catch (Exception ex) {
            // Read errors are printed, not thrown, so callers go on with whatever the object held
            // before.
            ex.printStackTrace();
        }
    }

    public void save() {
        try {
            super.save(this.configFile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveDefault() {
        if (!this.configFile.exists()) {
            this.plugin.saveResource("kits.yml", false);
        } else {
            YamlConfiguration.loadConfiguration(this.configFile);
        }
    }
}
