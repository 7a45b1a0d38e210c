package torretra.kubig25.skywars.config;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

/**
 * Wrapper for signs.yml, with the same load-on-first-use singleton and file handling as
 * GameConfig.
 */
public class SignLocConfig
extends YamlConfiguration {
    private static SignLocConfig config;
    private Plugin plugin = this.main();
    private File configFile = new File(this.plugin.getDataFolder(), "signs.yml");

    public static SignLocConfig getConfig() {
        if (config == null) {
            config = new SignLocConfig();
        }
        return config;
    }

    private Plugin main() {
        return CloudSkyWars.get();
    }

    public SignLocConfig() {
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
            this.plugin.saveResource("signs.yml", false);
        } else {
            YamlConfiguration.loadConfiguration(this.configFile);
        }
    }

    /**
     * Reads block coordinates as ints from "<arena>.sign.loc.x/y/z", with the world at
     * "<arena>.sign.world". Missing coordinates read as 0. Returns null when no world is stored or
     * the block there is not a sign, so callers must check.
     */
    public static Sign getSignFromArena(String arena) {
        if (SignLocConfig.getConfig().getString(arena + ".sign.world") == null) return null;
        Location l = new Location(Bukkit.getServer().getWorld(SignLocConfig.getConfig().getString(arena + ".sign.world")), SignLocConfig.getConfig().getInt(arena + ".sign.loc.x"), SignLocConfig.getConfig().getInt(arena + ".sign.loc.y"), SignLocConfig.getConfig().getInt(arena + ".sign.loc.z"));
        BlockState blockState = l.getBlock().getState();
        Sign skyWarsSign = null;
        if (blockState instanceof Sign) {
            skyWarsSign = (Sign)blockState;
        }
        return skyWarsSign;
    }

    /**
     * The position becomes a key segment: 3 reads "top.wins.3.loc.x". Here the world sits inside
     * loc, unlike arena signs. Returns null when no world is stored or no sign stands there.
     */
    public static Sign getSignFromTopWins(int position) {
        String count = Integer.toString(position);
        if (SignLocConfig.getConfig().getString("top.wins." + count + ".loc" + ".world") == null) return null;
        Location l = new Location(Bukkit.getServer().getWorld(SignLocConfig.getConfig().getString("top.wins." + count + ".loc" + ".world")), SignLocConfig.getConfig().getInt("top.wins." + count + ".loc" + ".x"), SignLocConfig.getConfig().getInt("top.wins." + count + ".loc" + ".y"), SignLocConfig.getConfig().getInt("top.wins." + count + ".loc" + ".z"));
        BlockState blockState = l.getBlock().getState();
        Sign skyWarsSign = null;
        if (blockState instanceof Sign) {
            skyWarsSign = (Sign)blockState;
        }
        return skyWarsSign;
    }

    /**
     * Same layout as the win signs, under "top.kills". Returns null when no world is stored or no
     * sign stands there.
     */
    public static Sign getSignFromTopKills(int position) {
        String count = Integer.toString(position);
        if (SignLocConfig.getConfig().getString("top.kills." + count + ".loc" + ".world") == null) return null;
        Location l = new Location(Bukkit.getServer().getWorld(SignLocConfig.getConfig().getString("top.kills." + count + ".loc" + ".world")), SignLocConfig.getConfig().getInt("top.kills." + count + ".loc" + ".x"), SignLocConfig.getConfig().getInt("top.kills." + count + ".loc" + ".y"), SignLocConfig.getConfig().getInt("top.kills." + count + ".loc" + ".z"));
        BlockState blockState = l.getBlock().getState();
        Sign skyWarsSign = null;
        if (blockState instanceof Sign) {
            skyWarsSign = (Sign)blockState;
        }
        return skyWarsSign;
    }
}
