/*
 * Gives shared access to the arena data in games.yml in the plugin's data folder. The first
 * getConfig call builds the one instance, which copies the bundled games.yml when absent and then
 * loads it; later calls return that same instance. isValidArena checks arena keys against it.
 */
package torretra.kubig25.skywars.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

public class GameConfig
extends YamlConfiguration {
    private static GameConfig config;
    /**
     * Field initializers run in order before the constructor body, so plugin is set before
     * configFile uses its data folder, and both exist when saveDefault and reload run.
     */
    private Plugin plugin = this.main();
    private File configFile = new File(this.plugin.getDataFolder(), "games.yml");

    public static GameConfig getConfig() {
        if (config == null) {
            config = new GameConfig();
        }
        return config;
    }

    private Plugin main() {
        return CloudSkyWars.get();
    }

    public GameConfig() {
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
            ex.printStackTrace();
        }
    }

    public void saveDefault() {
        if (!this.configFile.exists()) {
            this.plugin.saveResource("games.yml", false);
        } else {
            YamlConfiguration.loadConfiguration(this.configFile);
        }
    }

    public static boolean isValidArena(String arenaName) {
        // An arena counts as valid only when all eight keys under its name are set, from
        // arena1.wait to arena1.limit.high; one missing key makes it false.
        return getConfig().isSet(arenaName + ".wait") && getConfig().isSet(arenaName + ".spawn") && getConfig().isSet(arenaName + ".spect") && getConfig().isSet(arenaName + ".dragon") && getConfig().isSet(arenaName + ".border") && getConfig().isSet(arenaName + ".border-size") && getConfig().isSet(arenaName + ".limit.low") && getConfig().isSet(arenaName + ".limit.high");
    }
}
