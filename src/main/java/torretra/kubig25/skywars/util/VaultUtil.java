/*
 * Static helpers over the Vault economy held in CloudSkyWars.economy. setupEconomy fills that
 * field from the server's registered Economy provider and must run before the other calls are
 * used. Only getMoney checks for a missing economy, and it returns 0 in that case.
 */
package torretra.kubig25.skywars.util;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

import torretra.kubig25.skywars.CloudSkyWars;

public class VaultUtil {
	
	/**
	 * Deposits money into the player's economy account
	 */
	public static void setPoints(Player p, double money){
		CloudSkyWars.getEconomy().depositPlayer(p.getName(), money);
	}
	/**
	 * Withdraws money from the player's economy account
	 */
	public static void removePoints(Player p, double money){
		CloudSkyWars.getEconomy().withdrawPlayer(p, money); // takes the money from the player's account
	}
	public static int getMoney(Player p)
	{
		if (CloudSkyWars.getEconomy() != null)
			return (int)CloudSkyWars.getEconomy().getBalance(p);
		return 0;
	}
	public static boolean setupEconomy() {
		if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null)
			return false;
		RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider == null)
			return false;
		CloudSkyWars.economy = economyProvider.getProvider();
		return (CloudSkyWars.economy != null);
	}
}
