/*
 * Holds the shared variables.yml settings for shop menus and scoreboards, created on the first
 * getConfig call and reused afterwards. reload records whether the last load worked, and save
 * writes only when it did, so a file that failed to parse is left untouched on disk. check fills
 * in absent menu titles, row values and scoreboard layouts one key at a time, relying on that same
 * save guard.
 */
package torretra.kubig25.skywars.config;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

public class VariablesConfig
extends YamlConfiguration {
    private static VariablesConfig config;
    private Plugin plugin = this.main();
    private File configFile = new File(this.plugin.getDataFolder(), "variables.yml");
    /**
     * True only after the latest reload succeeded; a later successful reload turns saving back on.
     */
    private boolean loaded;

    public static VariablesConfig getConfig() {
        if (config == null) {
            config = new VariablesConfig();
        }
        return config;
    }

    private Plugin main() {
        return CloudSkyWars.get();
    }

    /**
     * Copies the bundled variables.yml only if the file is absent, then loads it. A load error is
     * printed and leaves this config empty, and the file is then never written over.
     */
    public VariablesConfig() {
        this.saveDefault();
        this.reload();
    }

    public void reload() {
        try {
            super.load(this.configFile);
            this.loaded = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.loaded = false;
        }
    }

    public void save() {
        // After a failed load, defaults added by check stay in memory only.
        if (!this.loaded) return;
        try {
            super.save(this.configFile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveDefault() {
        if (!this.configFile.exists()) {
            this.plugin.saveResource("variables.yml", false);
        } else {
            YamlConfiguration.loadConfiguration(this.configFile);
        }
    }

    // Adds any missing default entries, saving after each one.
    public void check() {
        // Each check goes through getConfig(), the shared instance, rather than this, so calling
        // check on another instance still edits the shared one.
        if (!VariablesConfig.getConfig().contains("boxs.lobby.name")) {
            VariablesConfig.getConfig().set("boxs.lobby.name", "&aBoxs shop");
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("boxs.lobby.rows")) {
            // Every rows default is 27, stored as an int; names keep their & colour codes as raw
            // text.
            VariablesConfig.getConfig().set("boxs.lobby.rows", 27);
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("boxs.game.name")) {
            VariablesConfig.getConfig().set("boxs.game.name", "&aSelector the boxs");
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("boxs.game.rows")) {
            VariablesConfig.getConfig().set("boxs.game.rows", 27);
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("kits.lobby.name")) {
            VariablesConfig.getConfig().set("kits.lobby.name", "&aKits shop");
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("kits.lobby.rows")) {
            VariablesConfig.getConfig().set("kits.lobby.rows", 27);
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("kits.game.name")) {
            VariablesConfig.getConfig().set("kits.game.name", "&aSelector the kits");
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("kits.game.rows")) {
            VariablesConfig.getConfig().set("kits.game.rows", 27);
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("scoreboard.game.lobby")) {
            // Clearing all of scoreboard.game also removes any playing layout, so the playing
            // check below must run after this one and then rebuilds it; a custom playing layout is
            // lost whenever the lobby layout is missing.
            VariablesConfig.getConfig().set("scoreboard.game", null);
            VariablesConfig.getConfig().set("scoreboard.game.lobby.name", "&e&lSkyWars");
            // The path was just cleared, so this list starts empty and ends with exactly these
            // nine lines.
            List<String> line = VariablesConfig.getConfig().getStringList("scoreboard.game.lobby.line");
            line.add("&8Mode: &7<mode>");
            line.add("&4");
            line.add("&a<event>");
            line.add("&5");
            line.add("&fPlayers: &a<player>/<max>");
            line.add("&6");
            line.add("&fMap: &a<map>");
            line.add("&7");
            line.add("&e@ExampleDev");
            VariablesConfig.getConfig().set("scoreboard.game.lobby.line", line);
            VariablesConfig.getConfig().save();
        }
        if (!VariablesConfig.getConfig().contains("scoreboard.game.playing")) {
            VariablesConfig.getConfig().set("scoreboard.game.playing.name", "&e&lSkyWars");
            // With playing absent this list is empty too, so the layout gets these eleven lines in
            // order; the angle-bracket tokens are stored as plain text.
            List<String> line = VariablesConfig.getConfig().getStringList("scoreboard.game.playing.line");
            line.add("&8Mode: &7<mode>");
            line.add("&4");
            line.add("&fNext Event:");
            line.add("&a<event>");
            line.add("&5");
            line.add("&fPlayers: &a<player>/<max>");
            line.add("&6");
            line.add("&fMap: &a<map>");
            line.add("&fkills: &a<kills>");
            line.add("&7");
            line.add("&e@ExampleDev");
            VariablesConfig.getConfig().set("scoreboard.game.playing.line", line);
            VariablesConfig.getConfig().save();
        }
    }
}
