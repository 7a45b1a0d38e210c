// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveResource(String resourcePath, boolean replace);

	boolean isEnabled();

	String getName();

	Server getServer();

	Logger getLogger();

	void onEnable();

	void onDisable();
}
