/*
 * Exposes the plugin's main config through static getters and turns a player's position into the
 * lobby. A static initializer captures the plugin's config object and the whitelisted command list
 * once, on first use of the class, so CloudSkyWars must already be loaded by then. Most getters
 * read that captured object, while getMainLobby fetches the plugin config again on each call.
 * setLobby writes the player's location, saves it to disk and asks the plugin to reload its
 * config.
 */
package torretra.kubig25.skywars.config;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;

public class PluginConfig {
    private static FileConfiguration storage;
    private static List<String> whitelistedCommands;

    public static void setLobby(Player p) {
        PluginConfig.storage.set("lobby.x", p.getLocation().getX());
        PluginConfig.storage.set("lobby.y", p.getLocation().getY());
        PluginConfig.storage.set("lobby.z", p.getLocation().getZ());
        PluginConfig.storage.set("lobby.pitch", p.getLocation().getPitch());
        PluginConfig.storage.set("lobby.yaw", p.getLocation().getYaw());
        PluginConfig.storage.set("lobby.world", p.getLocation().getWorld().getName());
        // Saving comes first so that reloadConfig runs only after the new lobby is on disk.
        PluginConfig.saveConfig();
        CloudSkyWars.get().reloadConfig();
    }

    public static Location getMainLobby() {
        // If no world is set or it is not loaded, the Location has a null world. Unset coordinates
        // and angles come back as 0.0.
        String world = CloudSkyWars.get().getConfig().getString("lobby.world");
        World wo = world == null ? null : Bukkit.getServer().getWorld(world);
        double x = CloudSkyWars.get().getConfig().getDouble("lobby.x");
        double y = CloudSkyWars.get().getConfig().getDouble("lobby.y");
        double z = CloudSkyWars.get().getConfig().getDouble("lobby.z");
        Location loc = new Location(wo, x, y, z);
        // Angles are stored as doubles and narrowed back to float, the type Location uses for
        // pitch and yaw.
        loc.setPitch((float)CloudSkyWars.get().getConfig().getDouble("lobby.pitch"));
        loc.setYaw((float)CloudSkyWars.get().getConfig().getDouble("lobby.yaw"));
        return loc;
    }

    public static boolean isCommandWhitelisted(String command) {
        // Every slash is removed and the rest must match an entry exactly, case included: "/spawn"
        // becomes "spawn" and matches a listed "spawn", but "/spawn home" matches only if that
        // full text is listed.
        return whitelistedCommands.contains(command.replace("/", ""));
    }

    /**
     * Missing numeric keys read as 0 and missing flags below read as false, so an absent setting
     * turns its feature off or returns 0.
     */
    public static int getPointKill() {
        return PluginConfig.storage.getInt("points.kills");
    }

    public static int getPointWins() {
        return PluginConfig.storage.getInt("points.wins");
    }

    public static boolean useSound() {
        return PluginConfig.storage.getBoolean("gameSettings.use-sound");
    }

    public static boolean useTitle() {
        return PluginConfig.storage.getBoolean("gameSettings.use-title");
    }

    public static boolean useScore() {
        return PluginConfig.storage.getBoolean("gameSettings.use-score");
    }

    public static boolean disableLeave() {
        return PluginConfig.storage.getBoolean("gameItems.leave.disable", false);
    }

    public static boolean disableSettings() {
        return PluginConfig.storage.getBoolean("gameItems.settings.disable", false);
    }

    public static boolean disableVotes() {
        return PluginConfig.storage.getBoolean("gameItems.votes.disable", false);
    }

    public static boolean disableShop() {
        return PluginConfig.storage.getBoolean("gameItems.shop.disable", false);
    }

    /**
     * Missing string keys return null, so callers get null for an unset sound or dragon name.
     */
    public static String getJoinSound() {
        return PluginConfig.storage.getString("gameSound.join");
    }

    public static String getTeleport() {
        return PluginConfig.storage.getString("gameSound.teleport");
    }

    public static String getOpenBox() {
        return PluginConfig.storage.getString("gameSound.open-box");
    }

    public static String getNameDragon() {
        return PluginConfig.storage.getString("gameSettings.dragon-name");
    }

    public static String getKill() {
        return PluginConfig.storage.getString("gameSound.kill");
    }

    public static int percentageWinner() {
        return PluginConfig.storage.getInt("winner.percentage");
    }

    public static boolean enableWinner() {
        return PluginConfig.storage.getBoolean("winner.enable");
    }

    private static boolean saveConfig() {
        // The path is relative to the server's working directory, not taken from the plugin's data
        // folder.
        File file = new File("./plugins/CloudSkyWars/config.yml");
        try {
            PluginConfig.storage.save(file);
            return true;
        }
        catch (IOException e) {
            // A write failure is reported only through the false result.
            return false;
        }
    }

    static {
        PluginConfig.whitelistedCommands = Lists.newArrayList();
        PluginConfig.storage = CloudSkyWars.get().getConfig();
        // Without this key the list stays empty, so no command is whitelisted.
        if (PluginConfig.storage.contains("gameSettings.cmd-enable")) {
            PluginConfig.whitelistedCommands = PluginConfig.storage.getStringList("gameSettings.cmd-enable");
        }
    }
}
