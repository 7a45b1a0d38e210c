// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

/**
 * Set up by JavaPluginLoader before the main class's constructor runs, so getDescription()
 * already answers while the subclass's fields are initialised.
 */
public abstract class JavaPlugin implements Plugin {
	static JavaPluginLoader.Setup pending;

	private final Server server;
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final ClassLoader classLoader;
	private final Logger logger;
	final Map<String, PluginCommand> commands;
	private boolean isEnabled = false;
	private FileConfiguration newConfig = null;
	private final File configFile;

	public JavaPlugin() {
		JavaPluginLoader.Setup setup = pending;
		if (setup == null) {
			throw new IllegalStateException("JavaPlugin requires the plugin loader");
		}
		this.server = setup.server;
		this.description = setup.description;
		this.dataFolder = setup.dataFolder;
		this.classLoader = setup.classLoader;
		this.logger = setup.logger;
		this.commands = setup.commands;
		this.configFile = new File(dataFolder, "config.yml");
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final String getName() {
		return description.getName();
	}

	@Override
	public final Server getServer() {
		return server;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public final boolean isEnabled() {
		return isEnabled;
	}

	protected final void setEnabled(boolean enabled) {
		if (isEnabled != enabled) {
			isEnabled = enabled;
			if (isEnabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	/** A new object from the data folder's config.yml, with the jar's config.yml as defaults. */
	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(defaults));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			logger.severe("Could not save config to " + configFile + ": " + ex);
		}
	}

	public InputStream getResource(String filename) {
		return classLoader.getResourceAsStream(filename);
	}

	@Override
	public void saveResource(String resourcePath, boolean replace) {
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		}
		File outFile = new File(dataFolder, resourcePath);
		try {
			// An existing file is kept without the warning Bukkit logs, and the path is used as
			// given, with no check for a null or empty path.
			if (!outFile.exists() || replace) {
				Files.createParentDirs(outFile);
				Files.write(ByteStreams.toByteArray(in), outFile);
			}
			in.close();
		} catch (IOException ex) {
			logger.severe("Could not save " + outFile.getName() + " to " + outFile + ": " + ex);
		}
	}

	public PluginCommand getCommand(String name) {
		// Only commands from this plugin's own plugin.yml are found, by lowercased name; aliases
		// and the plugin-prefixed form are not tried, unlike Bukkit, which asks the server's
		// command map.
		return commands.get(name.toLowerCase());
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
