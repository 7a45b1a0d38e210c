// Stand-in (see README): the 1.8.8 server that loads CloudSkyWars, keeps its state and prints what players would see.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Starts with the world "world", then the Vault (with an economy unless told otherwise) and
 * PlaceholderAPI stand-ins, then the plugins. Nothing runs by itself: tick() advances the
 * scheduler, and Console turns input lines into player actions.
 */
public final class CraftServer implements Server {
	private final PrintStream out;
	private final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
	final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
	final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	final CraftScheduler scheduler;
	final CraftPluginManager pluginManager;
	final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
	final VaultEconomy economy = new VaultEconomy();
	private final Logger logger;
	private final ConsoleCommandSender console;
	private final JavaPluginLoader loader = new JavaPluginLoader(this);
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<PluginClassLoader> pluginLoaders = new ArrayList<PluginClassLoader>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private volatile boolean stopping;
	private boolean stopped;

	public CraftServer(PrintStream out, boolean withEconomy) {
		this.out = out;
		this.logger = newLogger("");
		this.scheduler = new CraftScheduler(logger);
		this.pluginManager = new CraftPluginManager(logger);
		this.console = new ConsoleSender(this);
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
		StandInPlugin vault = new StandInPlugin(this, "Vault");
		pluginManager.addPlugin(vault);
		if (withEconomy) {
			pluginManager.services.register(Economy.class, economy, vault);
		}
		pluginManager.addPlugin(new StandInPlugin(this, "PlaceholderAPI"));
	}

	Logger newLogger(final String prefix) {
		Logger result = Logger.getAnonymousLogger();
		result.setUseParentHandlers(false);
		result.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + prefix + record.getMessage()
						+ (record.getThrown() == null ? "" : ": " + record.getThrown()));
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace();
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return result;
	}

	/** Everything players, the console and the log get, colour codes stripped. */
	public void print(String text) {
		String plain = ChatColor.stripColor(text);
		lines.add(plain);
		out.println(plain);
	}

	public List<String> getOutput() {
		return lines;
	}

	public void loadPlugins(File folder) {
		File[] jars = folder.listFiles();
		if (jars == null) {
			return;
		}
		Arrays.sort(jars);
		for (File jar : jars) {
			if (jar.getName().endsWith(".jar")) {
				try {
					pluginLoaders.add(new PluginClassLoader(jar));
				} catch (MalformedURLException ex) {
					logger.severe("Could not load '" + jar + "': " + ex);
				}
			}
		}
		for (PluginClassLoader pluginLoader : new ArrayList<PluginClassLoader>(pluginLoaders)) {
			try {
				loadPlugin(pluginLoader);
			} catch (Exception ex) {
				pluginLoaders.remove(pluginLoader);
				logger.severe("Could not load '" + pluginLoader.jar + "': " + ex);
			}
		}
	}

	/** A jar's class loader: a class it does not hold itself comes from the other plugins' jars, as in Bukkit. */
	private final class PluginClassLoader extends URLClassLoader {
		final File jar;

		PluginClassLoader(File jar) throws MalformedURLException {
			super(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader());
			this.jar = jar;
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return findOwnClass(name);
			} catch (ClassNotFoundException ex) {
				for (PluginClassLoader other : pluginLoaders) {
					if (other != this) {
						try {
							return other.findOwnClass(name);
						} catch (ClassNotFoundException notThere) {
							// the next plugin's jar
						}
					}
				}
				throw ex;
			}
		}

		Class<?> findOwnClass(String name) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : super.findClass(name);
			}
		}
	}

	public JavaPlugin loadPlugin(ClassLoader classLoader) throws Exception {
		JavaPlugin plugin = loader.loadPlugin(classLoader, new Function<String, Logger>() {
			@Override
			public Logger apply(String name) {
				return newLogger("[" + name + "] ");
			}
		});
		plugins.add(plugin);
		pluginManager.addPlugin(plugin);
		for (PluginCommand command : loader.getCommands(plugin)) {
			commands.put(command.getName().toLowerCase(), command);
			for (String alias : command.getAliases()) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		return plugin;
	}

	/** Each plugin after those its plugin.yml names in depend and softdepend; stop() goes in reverse. */
	public void enablePlugins() {
		List<JavaPlugin> order = new ArrayList<JavaPlugin>();
		Set<JavaPlugin> seen = new HashSet<JavaPlugin>();
		for (JavaPlugin plugin : plugins) {
			enablePlugin(plugin, seen, order);
		}
		plugins.clear();
		plugins.addAll(order);
	}

	private void enablePlugin(JavaPlugin plugin, Set<JavaPlugin> seen, List<JavaPlugin> order) {
		if (!seen.add(plugin)) {
			return;
		}
		List<String> before = new ArrayList<String>(plugin.getDescription().getDepend());
		before.addAll(plugin.getDescription().getSoftDepend());
		for (JavaPlugin other : plugins) {
			if (before.contains(other.getName())) {
				enablePlugin(other, seen, order);
			}
		}
		order.add(plugin);
		plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			loader.enablePlugin(plugin);
		} catch (Throwable ex) {
			logger.severe("Error occurred while enabling " + plugin.getName() + ": " + ex);
			ex.printStackTrace();
		}
	}

	/** Disables the plugins, then saves the worlds. */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		stopping = true;
		for (int i = plugins.size() - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins.get(i));
		}
		for (CraftWorld world : new ArrayList<CraftWorld>(worlds.values())) {
			world.save();
		}
		print("Server stopped");
	}

	void disable(JavaPlugin plugin) {
		plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			loader.disablePlugin(plugin);
		} catch (Throwable ex) {
			logger.severe("Error occurred while disabling " + plugin.getName() + ": " + ex);
			ex.printStackTrace();
		}
	}

	public void tick() {
		scheduler.tick();
	}

	public boolean isStopping() {
		return stopping;
	}

	public VaultEconomy getEconomy() {
		return economy;
	}

	public CraftPlayer getPlayer(String name) {
		// This is an exact name match in any case, and the player may be offline; Bukkit's
		// getPlayer(String) returns only online players and falls back to the closest name they
		// start with.
		return players.get(name.toLowerCase());
	}

	CraftPlayer getOrCreatePlayer(String name) {
		CraftPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			player = new CraftPlayer(this, name);
			players.put(name.toLowerCase(), player);
		}
		return player;
	}

	void broadcast(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		print(message);
	}

	@Override
	public World getWorld(String name) {
		// A null name gives null here; CraftBukkit throws.
		return name == null ? null : worlds.get(name.toLowerCase());
	}

	/** The loaded world, or a new one read back from the world's folder if it has been saved. */
	@Override
	public World createWorld(WorldCreator creator) {
		CraftWorld world = worlds.get(creator.name().toLowerCase());
		if (world == null) {
			world = new CraftWorld(this, creator.name(), creator.generator());
			world.load();
			worlds.put(creator.name().toLowerCase(), world);
		}
		return world;
	}

	@Override
	public boolean unloadWorld(String name, boolean save) {
		CraftWorld world = worlds.get(name.toLowerCase());
		if (world == null || !world.getPlayers().isEmpty() || name.equalsIgnoreCase("world")) {
			return false;
		}
		if (save) {
			world.save();
		}
		worlds.remove(name.toLowerCase());
		return true;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// This builds a fresh copy on each call; CraftBukkit returns an unmodifiable view of its
		// live player list.
		List<Player> online = new ArrayList<Player>();
		for (CraftPlayer player : players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online;
	}

	/** Offline-mode identities: the same UUID that a player of this name gets on joining. */
	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		CraftPlayer player = players.get(name.toLowerCase());
		return player != null ? player : new OfflineIdentity(name);
	}

	static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public CraftPluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CraftScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public CraftPluginManager.Services getServicesManager() {
		return pluginManager.services;
	}

	@Override
	public CraftScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	/** The server's own say, then the plugins' commands and aliases; false usage as Bukkit's. */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		String label = parts[0].toLowerCase();
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (label.equals("say")) {
			broadcast("[" + sender.getName() + "] " + commandLine.trim().substring(parts[0].length()).trim());
			return true;
		}
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, label, args);
		} catch (Throwable ex) {
			logger.severe("Unhandled exception executing command '" + commandLine + "' in plugin "
					+ command.getPlugin().getName() + ": " + ex);
			ex.printStackTrace();
			sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}

	@Override
	public void shutdown() {
		// Unlike Bukkit, nothing stops here: this prints and sets the flag that isStopping()
		// reports, and plugins are disabled and worlds saved only by stop().
		print("Stopping the server");
		stopping = true;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventory(owner, InventoryType.CHEST, size, title);
	}

	/** Started by the README in server/: the jars in plugins/, then the lines of standard input. */
	public static void main(String[] args) throws Exception {
		boolean withEconomy = !Arrays.asList(args).contains("--no-economy");
		CraftServer server = new CraftServer(System.out, withEconomy);
		server.loadPlugins(new File("plugins"));
		server.enablePlugins();
		new Console(server).run(System.in);
		server.stop();
		System.exit(0);
	}
}
