// Stand-in for PlaceholderAPI's API (see README): only what CloudSkyWars calls.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public String getPlugin() {
		return null;
	}

	public abstract String onPlaceholderRequest(Player player, String identifier);

	/**
	 * Always true here; PlaceholderAPI's own register can return false.
	 */
	public boolean register() {
		return PlaceholderAPI.registerExpansion(this);
	}
}
