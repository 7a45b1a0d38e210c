/*
 * Keeps boxs.yml from the plugin's data folder in memory as one shared YamlConfiguration. The
 * first getConfig call builds it. The constructor copies the bundled boxs.yml in if the file is
 * missing, then loads it. save writes the values held in memory back to the same file.
 */
package torretra.kubig25.skywars.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

/**
 * Wrapper for boxs.yml, the cage definitions, with the same load-on-first-use singleton and file
 * handling as GameConfig.
 */
public class BoxsConfig
extends YamlConfiguration {
    private static BoxsConfig config;
    /**
     * Field initializers run before the constructor body, so the first getConfig call needs
     * CloudSkyWars.get() to return the running plugin already.
     */
    private Plugin plugin = this.main();
    private File configFile = new File(this.plugin.getDataFolder(), "boxs.yml");

    public static BoxsConfig getConfig() {
        if (config == null) {
            config = new BoxsConfig();
        }
        return config;
    }

    private Plugin main() {
        return CloudSkyWars.get();
    }

    public BoxsConfig() {
        this.saveDefault();
        this.reload();
    }

    public void reload() {
        try {
            super.load(this.configFile);
        }
        catch (Exception ex) {
            // A missing or malformed file only prints a stack trace, and the caller is not told.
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
            this.plugin.saveResource("boxs.yml", false);
        } else {
            YamlConfiguration.loadConfiguration(this.configFile);
        }
    }
}
