/*
 * Boots and shuts down the SkyWars plugin. On enable it stores itself in a static field for global
 * access, loads the singleton managers and picks a version-specific NMS handler by reflection. It
 * then registers three command executors and six listeners, prepares every configuration file,
 * resets each arena world, checks a remote endpoint for updates and starts two repeating tasks. If
 * Vault is missing the whole server stops, while a missing PlaceholderAPI is tolerated. On disable
 * it deletes the arena worlds and clears the static instance, so the static accessors return null
 * outside the enabled window.
 */
package torretra.kubig25.skywars;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import torretra.kubig25.skywars.cmd.BaseBox;
import torretra.kubig25.skywars.cmd.BaseKit;
import torretra.kubig25.skywars.cmd.BaseSW;
import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.listeners.GameListener;
import torretra.kubig25.skywars.listeners.LobbyListener;
import torretra.kubig25.skywars.listeners.MenuListener;
import torretra.kubig25.skywars.listeners.PlayerListener;
import torretra.kubig25.skywars.listeners.SignListener;
import torretra.kubig25.skywars.listeners.TopListener;
import torretra.kubig25.skywars.machine.DataMachine;
import torretra.kubig25.skywars.machine.TopMachine;
import torretra.kubig25.skywars.manager.BoxsManager;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.ChestManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.tasks.ScoreTask;
import torretra.kubig25.skywars.tasks.SyncTask;
import torretra.kubig25.skywars.util.CloudExpansion;
import torretra.kubig25.skywars.util.Messages;
import torretra.kubig25.skywars.util.VaultUtil;
import torretra.kubig25.skywars.util.WorldUtil;
import torretra.kubig25.skywars.versions.NMS;

public class CloudSkyWars extends JavaPlugin {

	/**
	 * Static handle set at the start of onEnable and cleared at the end of onDisable; get()
	 * returns it, so callers outside that window receive null.
	 */
	public static CloudSkyWars pl;

	/**
	 * Version-specific handler chosen by loadVersion; it stays null if no matching class loads,
	 * and getNMS returns it unchecked.
	 */
	private NMS nms;

    /**
     * Read during construction, so version and latestversion both start as the version declared in
     * the plugin description.
     */
    PluginDescriptionFile pdf = getDescription();
    public String version = pdf.getVersion();
    /**
     * Overwritten by updateChecker with the first line of the remote response; until then it
     * equals version, so no update is reported.
     */
    public String latestversion = pdf.getVersion();
    private File maps;

    /**
     * Shared static field that is null until assigned elsewhere; getEconomy hands back whatever is
     * stored.
     */
    public static Economy economy = null;

	@Override
	 public void onEnable() {
		// Set first so that any code run by the following steps sees this instance through get().
		pl = this;
		loadClass();
		loadVersion();
		// loadVersion disables the plugin when no handler class loads; returning here skips
		// commands, listeners, configs and worlds for a disabled plugin.
		if (!isEnabled()) return;
		loadCMD();
		loadListener();
		loadConfig();
		loadWorlds();
		// Runs synchronously during enabling, so startup waits for the network call, bounded by
		// its timeouts.
		updateChecker();

        if (!VaultUtil.setupEconomy()){
        	getLogger().info("Vault not found!");
        	// Stops the whole server, not just this plugin; the remaining enable steps in this
        	// call still run.
        	Bukkit.shutdown();
        }

        try
        {
        	// Any Throwable is swallowed, including class-loading errors, so a failing placeholder
        	// registration never aborts enabling.
        	if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
        		new CloudExpansion().register();
        } catch(Throwable e) {}

        TopMachine.get().updateSigns();

        // mkdirs creates the maps folder and its parents inside the data folder, and does nothing
        // when it already exists.
        maps = new File(getDataFolder(), "maps/");
        maps.mkdirs();

		ChatManager.get().sendConsole("&a----------&8[&bCloud&fSkyWars&8]&a----------");
		ChatManager.get().sendConsole("&7Team: &fExampleTeam");
		ChatManager.get().sendConsole(" ");
		ChatManager.get().sendConsole("&7Project manager: &fExampleDev");
		ChatManager.get().sendConsole(" ");
		ChatManager.get().sendConsole("&7Version: &f" + version);
		ChatManager.get().sendConsole(" ");
		ChatManager.get().sendConsole("&7Language: &fCustomizable || English");
		ChatManager.get().sendConsole(" ");
	    ChatManager.get().sendConsole("&7Site: &fComing soon");
		ChatManager.get().sendConsole("&a----------&8[&bCloud&fSkyWars&8]&a----------");

		// SyncTask first runs after 20 ticks and ScoreTask immediately; both then repeat every 20
		// ticks, one second at the normal 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new SyncTask(), 20, 20);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new ScoreTask(), 0, 20);
	}

	@Override
	public void onDisable() {
		// Runs before pl is cleared, so code called during deletion still sees the instance
		// through get().
		deleteWorlds();
		ChatManager.get().sendConsole("&a----------&8[&bCloud&fSkyWars&8]&a----------");
		ChatManager.get().sendConsole("&7Team: &fExampleTeam");
		ChatManager.get().sendConsole(" ");
		ChatManager.get().sendConsole("&7Project manager: &fExampleDev");
		ChatManager.get().sendConsole(" ");
		ChatManager.get().sendConsole("&7Version: &f" + version);
		ChatManager.get().sendConsole(" ");
		ChatManager.get().sendConsole("&7Language: &fCustomizable || English");
		ChatManager.get().sendConsole(" ");
	    ChatManager.get().sendConsole("&7Site: &fComing soon");
		ChatManager.get().sendConsole("&a----------&8[&bCloud&fSkyWars&8]&a----------");

		pl = null;
	}

	/**
	 * Derives the server's internal version tag from its package name and instantiates the
	 * matching NMSHandler by reflection; any exception disables the plugin.
	 */
	public void loadVersion(){
		String packageName = this.getServer().getClass().getPackage().getName();
		// Takes the last package segment: org.bukkit.craftbukkit.v1_8_R3 yields v1_8_R3 and the
		// class torretra.kubig25.skywars.versions.v1_8_R3.NMSHandler. This local shadows the
		// field, so the plugin's version string is untouched.
		String version = packageName.substring(packageName.lastIndexOf('.') + 1);
		try {
			final Class<?> clazz = Class.forName("torretra.kubig25.skywars.versions." + version + ".NMSHandler");
			if (NMS.class.isAssignableFrom(clazz)) {
				nms = (NMS) clazz.getConstructor().newInstance();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			this.getLogger().severe("Could not find support for this CraftBukkit version.");
			this.getLogger().info("Check for updates at URL HERE");
			this.setEnabled(false);
			return;
		}
		this.getLogger().info("Loading support for " + version);
	}

	public void loadCMD() {
		getCommand("skywars").setExecutor(new BaseSW());
		getCommand("skywarsbox").setExecutor(new BaseBox());
		getCommand("skywarskit").setExecutor(new BaseKit());
	}

	public void loadListener() {
		Bukkit.getPluginManager().registerEvents(new GameListener(), this);
		Bukkit.getPluginManager().registerEvents(new LobbyListener(), this);
		Bukkit.getPluginManager().registerEvents(new MenuListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
		Bukkit.getPluginManager().registerEvents(new SignListener(), this);
		Bukkit.getPluginManager().registerEvents(new TopListener(), this);
	}

	/**
	 * Each file gets the same sequence of copying defaults, writing them out and reloading from
	 * disk; the main config, Messages and VariablesConfig also get a check() pass.
	 */
	public void loadConfig() {
		// copyDefaults plus saveConfig writes any default keys missing from config.yml to disk
		// before it is reloaded.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		check();

		Messages.getConfig().options().copyDefaults(true);
		Messages.getConfig().saveDefault();
		Messages.getConfig().reload();
		Messages.getConfig().check();

		BoxsConfig.getConfig().options().copyDefaults(true);
		BoxsConfig.getConfig().saveDefault();
		BoxsConfig.getConfig().reload();

		GameConfig.getConfig().options().copyDefaults(true);
		GameConfig.getConfig().saveDefault();
		GameConfig.getConfig().reload();

		KitsConfig.getConfig().options().copyDefaults(true);
		KitsConfig.getConfig().saveDefault();
		KitsConfig.getConfig().reload();

		DataMachine.getConfig().options().copyDefaults(true);
		DataMachine.getConfig().saveDefault();
		DataMachine.getConfig().reload();

		SignLocConfig.getConfig().options().copyDefaults(true);
		SignLocConfig.getConfig().saveDefault();
		SignLocConfig.getConfig().reload();

		VariablesConfig.getConfig().options().copyDefaults(true);
		VariablesConfig.getConfig().saveDefault();
		VariablesConfig.getConfig().reload();
		VariablesConfig.getConfig().check();
	}

	public void loadClass() {
		GameManager.get().load();
		BoxsManager.get().load();
		KitsManager.get().load();
		ChestManager.get();
		ChatManager.get();
	}

	/**
	 * Treats each top-level key of GameConfig as a world name and resets it; with no keys nothing
	 * happens.
	 */
	public void loadWorlds() {
		for(String name : GameConfig.getConfig().getKeys(false))
			WorldUtil.get().reset(name);
	}

	/**
	 * Deletes the same worlds loadWorlds reset, keyed by GameConfig's top-level names.
	 */
	public void deleteWorlds() {
		for(String name : GameConfig.getConfig().getKeys(false))
			WorldUtil.get().deleteWorld(name);
	}

	public void updateChecker() {
        try{
            HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=60089").openConnection();
            // Milliseconds, applied separately to connecting and to reading.
            int timed_out = 1250;
            con.setConnectTimeout(timed_out);
            con.setReadTimeout(timed_out);
            // Only the first line is read; an empty body makes readLine return null, the length
            // call then throws and the catch reports an error.
            latestversion = (new BufferedReader(new InputStreamReader(con.getInputStream()))).readLine();
            // Responses longer than 7 characters are not taken as a version, so long error text
            // gives no notice; any differing short string, older or newer, does.
            if ((latestversion.length() <= 7) && (!version.equals(latestversion))) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&7[&fCloud&bSkyWars&7] &aThere is a new version available.&f(" + latestversion + "&f)"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&7[&fCloud&bSkyWars&7] &aYou can download it at: https://www.spigotmc.org/resources/60089/"));
            }
        }catch(Exception ex){
        	Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&cError while checking update."));
        }
	}

	/**
	 * Adds three settings with defaults only when absent, saving after each one; existing values
	 * are never overwritten.
	 */
	public void check() {
		FileConfiguration config = getConfig();
		if(!config.contains("gameSettings.cmd-enable")) {
			// Stored as a single string, not as a YAML list.
			config.set("gameSettings.cmd-enable", "[msg, tell]");
			saveConfig();
		}

		if(!config.contains("gameSound.kill")) {
			config.set("gameSound.kill", "ORB_PICKUP");
			saveConfig();
		}

		if(!config.contains("gameSettings.dragon-name")) {
			config.set("gameSettings.dragon-name", "&cDeathMatch");
			saveConfig();
		}
	}

	public static CloudSkyWars get() {
		return pl;
	}

	/**
	 * Throws NullPointerException while the plugin is not enabled, and returns null when no
	 * handler was loaded.
	 */
	public static NMS getNMS(){
		return get().nms;
	}

	public static Economy getEconomy() {
		return economy;
	}

	public String getVersion(){ return version;}

}
