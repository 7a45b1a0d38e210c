/*
 * Holds messages.yml from the plugin's data folder as one shared YAML configuration. reload loads
 * the file and records whether it succeeded. save writes only after a successful reload, so reload
 * has to come before any change made by save or check can reach disk. saveDefault copies the
 * bundled messages.yml out when the file is missing. check fills in each absent default message
 * key and saves after every change.
 */
package torretra.kubig25.skywars.util;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import torretra.kubig25.skywars.CloudSkyWars;

@SuppressWarnings("unused")
public class Messages extends YamlConfiguration {
	private static Messages config;
	public static Messages getConfig() {
		  if (config == null)
			  config = new Messages();
		  return config;
	}
	private Plugin main() {
		return CloudSkyWars.get();
	}
	/**
	 * Field initializers run in order on construction, so plugin is set before configFile reads
	 * its data folder; CloudSkyWars.get() has to return the plugin by the time getConfig() is
	 * first called.
	 */
	private Plugin plugin = main();
	private File configFile = new File(plugin.getDataFolder(), "messages.yml");
	public String ruta = configFile.getPath();
	private boolean loaded;
	public void reload()
	{
		try {
			// On failure the error is printed and nothing is rethrown, and save then leaves the
			// file as it is.
			super.load(this.configFile);
			this.loaded = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed load turns off saving even if an earlier load worked.
			this.loaded = false;
		}
	}
	public void save()
	{
		if (!this.loaded) return;
		try {
			super.save(this.configFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void saveDefault()
	{
		if (!this.configFile.exists()) {
			plugin.saveResource("messages.yml", false);
		}
		else {
			YamlConfiguration.loadConfiguration(this.configFile);
		}
	}
	public void check()
	{
		if (!getConfig().contains("event.runner"))
		{
			getConfig().set("event.runner", "&eThe runner event will begin at: <count>");
			getConfig().save();
		}
		// Only the game.chat section is tested, so once it exists the alive and spect lines are
		// not checked one by one; a file holding only game.chat.alive still lacks game.chat.spect
		// after this runs.
		if (!getConfig().contains("game.chat"))
		{
			getConfig().set("game.chat.alive", "&a[Alive] <player_name> &f<messages>");
			getConfig().save();
			getConfig().set("game.chat.spect", "&1[Spect] <player_name> &f<messages>");
			getConfig().save();
		}
		if (!getConfig().contains("error.cmd-disable"))
		{
			getConfig().set("error.cmd-disable", "&cThis command is disabled!");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.create"))
		{
			getConfig().set("kit.setup.create", "&aYou are created the kit: <name>");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.edit"))
		{
			getConfig().set("kit.setup.edit", "&aThe items of the kit has already been saved");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.icon"))
		{
			getConfig().set("kit.setup.icon", "&aThe kit the icon is: <icon>");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.cost"))
		{
			getConfig().set("kit.setup.cost", "&aThe kit cost is: <cost>");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.slot"))
		{
			getConfig().set("kit.setup.slot", "&aThe kit slot is: <number>");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.save"))
		{
			getConfig().set("kit.setup.save", "&aYou were given the kit when you finish editing, use the /swkit save");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.exist"))
		{
			getConfig().set("kit.setup.exist", "&cThe kit alredy exist");
			getConfig().save();
		}
		if (!getConfig().contains("kit.setup.no-exist"))
		{
			getConfig().set("kit.setup.no-exist", "&cThe kit not exist");
			getConfig().save();
		}
		if (!getConfig().contains("kit.not-have"))
		{
			// Writing the not-have message also removes the kit.no-have key in the same save.
			getConfig().set("kit.not-have", "&cThe kit: <kit_name> you do not have it bought so you can not select it");
			getConfig().set("kit.no-have", null);
			getConfig().save();
		}
		if (!getConfig().contains("box.not-have"))
		{
			getConfig().set("box.not-have", "&cThe box: <box_name> you do not have it bought so you can not select it");
			getConfig().set("box.no-have", null);
			getConfig().save();
		}
	}
}
