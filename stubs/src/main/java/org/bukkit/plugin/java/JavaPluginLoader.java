// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/** Makes a plugin's main class from the plugin.yml its class loader holds, data folder plugins/<name>. */
public final class JavaPluginLoader {
	static final class Setup {
		Server server;
		PluginDescriptionFile description;
		File dataFolder;
		ClassLoader classLoader;
		Logger logger;
		Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	}

	private final Server server;

	public JavaPluginLoader(Server server) {
		this.server = server;
	}

	/** The logger is made for the plugin's name. */
	public JavaPlugin loadPlugin(ClassLoader loader, Function<String, Logger> loggers) throws Exception {
		InputStream yml = loader.getResourceAsStream("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException("Jar does not contain plugin.yml");
		}
		Setup setup = new Setup();
		setup.server = server;
		setup.description = new PluginDescriptionFile(yml);
		// Resolved against the working directory, not the jar's folder as in Bukkit.
		setup.dataFolder = new File("plugins", setup.description.getName());
		setup.classLoader = loader;
		setup.logger = loggers.apply(setup.description.getName());
		synchronized (JavaPlugin.class) {
			JavaPlugin.pending = setup;
			try {
				JavaPlugin plugin = Class.forName(setup.description.getMain(), true, loader)
						.asSubclass(JavaPlugin.class).getConstructor().newInstance();
				for (Map.Entry<String, Map<String, Object>> cmd : setup.description.getCommands().entrySet()) {
					Object usage = cmd.getValue().get("usage");
					List<String> aliases = new ArrayList<String>();
					Object alias = cmd.getValue().get("aliases");
					if (alias instanceof List) {
						for (Object a : (List<?>) alias) {
							aliases.add(String.valueOf(a));
						}
					} else if (alias != null) {
						aliases.add(String.valueOf(alias));
					}
					setup.commands.put(cmd.getKey().toLowerCase(), new PluginCommand(cmd.getKey(),
							usage == null ? null : String.valueOf(usage), aliases, plugin));
				}
				return plugin;
			} finally {
				JavaPlugin.pending = null;
			}
		}
	}

	public List<PluginCommand> getCommands(JavaPlugin plugin) {
		return new ArrayList<PluginCommand>(plugin.commands.values());
	}

	public void enablePlugin(JavaPlugin plugin) {
		// No PluginEnableEvent is called, and an exception from onEnable is not caught and logged
		// as Bukkit does.
		plugin.setEnabled(true);
	}

	public void disablePlugin(JavaPlugin plugin) {
		// Likewise no PluginDisableEvent is called and nothing is caught.
		plugin.setEnabled(false);
	}
}
