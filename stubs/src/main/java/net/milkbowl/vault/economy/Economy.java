// Stand-in for Vault's API (see README): only what CloudSkyWars calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	@Deprecated
	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	double getBalance(OfflinePlayer player);
}
