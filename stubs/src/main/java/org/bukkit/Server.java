// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	World getWorld(String name);

	World createWorld(WorldCreator creator);

	boolean unloadWorld(String name, boolean save);

	Collection<? extends Player> getOnlinePlayers();

	/**
	 * Bukkit marks this lookup by name deprecated; this stub does not.
	 */
	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	ScoreboardManager getScoreboardManager();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	void shutdown();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	Logger getLogger();
}
