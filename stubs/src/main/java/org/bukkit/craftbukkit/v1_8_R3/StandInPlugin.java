// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** The Vault and PlaceholderAPI plugins as other plugins see them: present, by name. */
final class StandInPlugin implements Plugin {
	private final CraftServer server;
	private final String name;

	StandInPlugin(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", name);
	}

	@Override
	public PluginDescriptionFile getDescription() {
		// Always null here, whereas a loaded Bukkit plugin returns the description read from its
		// plugin.yml.
		return null;
	}

	@Override
	public FileConfiguration getConfig() {
		return new YamlConfiguration();
	}

	@Override
	public void saveResource(String resourcePath, boolean replace) {
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public Logger getLogger() {
		return server.getLogger();
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
