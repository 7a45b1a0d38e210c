/*
 * Keeps data.yml in memory as one shared YamlConfiguration, created lazily by getConfig. The
 * constructor first ensures the file exists by copying the bundled default, then loads it, so a
 * first start reads the shipped contents. Writes stay in memory until save is called.
 */
package torretra.kubig25.skywars.machine;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

/**
 * Wrapper for data.yml, the per-player data, with the same load-on-first-use singleton and file
 * handling as GameConfig.
 */
public class DataMachine
extends YamlConfiguration {
    private static DataMachine config;
    /**
     * Set before the constructor body runs, so CloudSkyWars.get() must already return the plugin
     * when getConfig is first called.
     */
    private Plugin plugin = this.main();
    private File configFile = new File(this.plugin.getDataFolder(), "data.yml");

    public static DataMachine getConfig() {
        if (config == null) {
            config = new DataMachine();
        }
        return config;
    }

    private Plugin main() {
        return CloudSkyWars.get();
    }

    public DataMachine() {
        this.saveDefault();
        this.reload();
    }

    public void reload() {
        try {
            super.load(this.configFile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void save() {
        try {
            super.save(this.configFile);
        }
        catch (Exception ex) {
            // A failed write only prints a stack trace, and changes made in memory since the last
            // save remain unsaved.
            ex.printStackTrace();
        }
    }

    public void saveDefault() {
        if (!this.configFile.exists()) {
            this.plugin.saveResource("data.yml", false);
        } else {
            YamlConfiguration.loadConfiguration(this.configFile);
        }
    }
}
