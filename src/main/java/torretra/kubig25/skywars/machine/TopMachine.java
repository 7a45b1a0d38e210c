/*
 * Builds and refreshes leaderboard signs for the top three players by wins and by kills. When a
 * sign is placed, setTopWins or setTopKills reads a bracketed rank from its third line. It records
 * the block's location under top.wins.<rank> or top.kills.<rank> in SignLocConfig through
 * addSignsTopWins or addSignsTopKills, then fills the four lines from the VariablesConfig
 * templates. Later, updateSigns walks ranks 1 to 3 of each board, checks the saved enable-sign
 * flag, and rewrites each stored sign from the current TopManager ranking and DataManager counts.
 * All data comes from those configs and managers; the class keeps no per-object fields.
 */
package torretra.kubig25.skywars.machine;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.SignChangeEvent;

import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.TopManager;

public class TopMachine {

	/**
	 * Shared object handed out by get(); it stays null until the first call.
	 */
	private static TopMachine instance;

	public static TopMachine get() {
		// Created on the first call; every later call returns that same object.
		if (instance == null)
			instance = new TopMachine();
		return instance;
	}

	// add sign
	/**
	 * Stores the location of a top wins sign and enables it
	 * 
	 * @param rank
	 * @param event
	 */
	public void addSignsTopWins(int rank, SignChangeEvent event) {
		// Location of the block the sign was placed on; the keys written below are what
		// getTopWinLoc reads back.
		Location l = event.getBlock().getLocation();
		// The rank becomes a key segment, so rank 2 writes under top.wins.2.loc.x and so on.
		// Placing another sign with the same rank overwrites these keys, so only one wins sign is
		// stored per rank.
		String count = Integer.toString(rank);
		// Only the world name is stored; getTopWinLoc resolves it back to a World by that name, so
		// a renamed world will not be found.
		SignLocConfig.getConfig().set("top.wins." + count + ".loc.world", l.getWorld().getName());
		// Coordinates are stored as whole block numbers; for a sign block at 10, 64, -3 the saved
		// values are 10, 64 and -3.
		SignLocConfig.getConfig().set("top.wins." + count + ".loc.x", l.getBlock().getLocation().getBlockX());
		SignLocConfig.getConfig().set("top.wins." + count + ".loc.y", l.getBlock().getLocation().getBlockY());
		SignLocConfig.getConfig().set("top.wins." + count + ".loc.z", l.getBlock().getLocation().getBlockZ());
		// Pitch and yaw are read from the block's own location, not from the player who placed the
		// sign, and are stored so getTopWinLoc can rebuild a full Location.
		SignLocConfig.getConfig().set("top.wins." + count + ".loc.pitch", l.getBlock().getLocation().getPitch());
		SignLocConfig.getConfig().set("top.wins." + count + ".loc.yaw", l.getBlock().getLocation().getYaw());
		// This is the flag getEnableSignWins checks; without it updateSignWins would skip this
		// rank even though its location is saved.
		SignLocConfig.getConfig().set("top.wins." + count + ".enable-sign", true);
		// Saves once, after all seven keys for this rank have been set.
		SignLocConfig.getConfig().save();
	}

	/**
	 * Stores the location of a top kills sign and enables it
	 * 
	 * @param rank
	 * @param event
	 */
	public void addSignsTopKills(int rank, SignChangeEvent event) {
		// Same layout as addSignsTopWins but under top.kills.<rank>, so a wins sign and a kills
		// sign of the same rank are stored apart and can both exist.
		Location l = event.getBlock().getLocation();
		String count = Integer.toString(rank);
		SignLocConfig.getConfig().set("top.kills." + count + ".loc.world", l.getWorld().getName());
		SignLocConfig.getConfig().set("top.kills." + count + ".loc.x", l.getBlock().getLocation().getBlockX());
		SignLocConfig.getConfig().set("top.kills." + count + ".loc.y", l.getBlock().getLocation().getBlockY());
		SignLocConfig.getConfig().set("top.kills." + count + ".loc.z", l.getBlock().getLocation().getBlockZ());
		SignLocConfig.getConfig().set("top.kills." + count + ".loc.pitch", l.getBlock().getLocation().getPitch());
		SignLocConfig.getConfig().set("top.kills." + count + ".loc.yaw", l.getBlock().getLocation().getYaw());
		// Read back by getEnableSignKills; a rank that was never placed has no such key and counts
		// as disabled.
		SignLocConfig.getConfig().set("top.kills." + count + ".enable-sign", true);
		SignLocConfig.getConfig().save();
	}

	// set signs

	/**
	 * Sets up a sign for the top wins, or breaks it if the rank is invalid
	 * 
	 * @param event
	 */
	public void setTopWins(SignChangeEvent event) {
		// The rank comes from the sign's third line (index 2), matched without regard to case
		// against [1], [2] or [3]; a third line of [2] makes this the rank 2 wins sign. Anything
		// else, such as [4] or a bare 2, falls through to the final else.
		if (event.getLine(2).equalsIgnoreCase("[1]")) {
			// Ensures the ranking has at least as many entries as the rank, so get(0) below never
			// reads from an empty list; with no ranked players the placeholder branch runs
			// instead.
			if (TopManager.get().getMostWins().size() >= 1) {
				// The location is stored before the text is built, and in both branches, so the
				// sign is registered even while its rank is empty and a later updateSignWins call
				// can fill it once the ranking reaches this rank.
				addSignsTopWins(1, event);
				// Rank n reads list index n - 1, so rank 1 takes the first entry TopManager
				// returns.
				OfflinePlayer player = TopManager.get().getMostWins().get(0);

				// Each line uses its own template with the same four placeholders. A template of
				// &6<top_name> #<top> becomes Wins #1 for rank 1, with the & codes turned into
				// colour codes; <name> and <data> become the player's name and DataManager's win
				// count.
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 1
				// Templates are read from VariablesConfig on each call, not cached in this class.
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 3
				// DataManager.getWins is called once per line, four times per sign, instead of
				// being held in a local.
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 4
			} else {
				// Fallback when fewer players are ranked than this rank: the location is still
				// saved and the sign enabled.
				addSignsTopWins(1, event);
				// Both the name and the count show ?????, while <top> and <top_name> are still
				// filled, so the sign already reads as the rank 1 wins slot.
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 4
			}
		} else if (event.getLine(2).equalsIgnoreCase("[2]")) {
			// Rank 2 needs at least two ranked players; with exactly one, this is false and the
			// placeholder branch runs even though a rank 1 sign would show a name.
			if (TopManager.get().getMostWins().size() >= 2) {
				addSignsTopWins(2, event);
				// Index 1 is the second entry, matching rank 2.
				OfflinePlayer player = TopManager.get().getMostWins().get(1);

				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 4
			} else {
				// Same fallback as rank 1, with <top> set to 2.
				addSignsTopWins(2, event);
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 4
			}
		} else if (event.getLine(2).equalsIgnoreCase("[3]")) {
			// Highest rank this method accepts; there is no branch for [4] or above.
			if (TopManager.get().getMostWins().size() >= 3) {
				addSignsTopWins(3, event);
				OfflinePlayer player = TopManager.get().getMostWins().get(2);

				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 4
			} else {
				addSignsTopWins(3, event);
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Wins")
								.replaceAll("<data>", "?????"))); // line 4
			}
		} else {
			// A third line that matches no rank breaks the sign block with its normal drop, and
			// nothing is written to SignLocConfig, so no location or enable flag is stored.
			event.getBlock().breakNaturally();
		}
	}

	/**
	 * Sets up a sign for the top kills, or breaks it if the rank is invalid
	 * 
	 * @param event
	 */
	public void setTopKills(SignChangeEvent event) {
		// Mirror of setTopWins, differing only in the TopManager list, the top.kills keys, the
		// Kills label and the DataManager.getKills count; a change to one method usually needs the
		// same change in the other.
		if (event.getLine(2).equalsIgnoreCase("[1]")) {
			// The kills list is separate from the wins list, so a rank can be filled on one board
			// and empty on the other.
			if (TopManager.get().getMostKills().size() >= 1) {
				addSignsTopKills(1, event);
				// Index 0 is the first entry of the kills ranking, which is independent of the
				// wins ranking, so one player may head both boards.
				OfflinePlayer player = TopManager.get().getMostKills().get(0);

				// <top_name> is the literal Kills here, so one set of top.line_* templates serves
				// both boards.
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 4
			} else {
				// As with wins, an empty ranking still registers the sign and shows ????? for both
				// name and count.
				addSignsTopKills(1, event);
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "1")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 4
			}
		} else if (event.getLine(2).equalsIgnoreCase("[2]")) {
			if (TopManager.get().getMostKills().size() >= 2) {
				addSignsTopKills(2, event);
				OfflinePlayer player = TopManager.get().getMostKills().get(1);

				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 4
			} else {
				addSignsTopKills(2, event);
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "2")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 4
			}
		} else if (event.getLine(2).equalsIgnoreCase("[3]")) {
			// Rank 3 needs three ranked players in the kills list.
			if (TopManager.get().getMostKills().size() >= 3) {
				addSignsTopKills(3, event);
				OfflinePlayer player = TopManager.get().getMostKills().get(2);

				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", player.getName())
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 4
			} else {
				addSignsTopKills(3, event);
				event.setLine(0, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_header")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 1
				event.setLine(1, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_name")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 2
				event.setLine(2, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_top")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 3
				event.setLine(3, ChatColor.translateAlternateColorCodes('&',
						VariablesConfig.getConfig().getString("top.line_end")
								.replaceAll("<name>", "?????")
								.replaceAll("<top>", "3")
								.replaceAll("<top_name>", "Kills")
								.replaceAll("<data>", "?????"))); // line 4
			}
		} else {
			// As in setTopWins, the sign block is broken and no kills key is written.
			event.getBlock().breakNaturally();
		}
	}

	// update signs
	/**
	 * Updates a sign from the top wins
	 * 
	 * @param rank
	 */
	public void updateTopWins(int rank) {
		// Both the rank and the ranking size must match; a rank outside 1 to 3, or one the ranking
		// has not reached yet, leaves the sign untouched with whatever text it last had.
		if (rank == 1 && TopManager.get().getMostWins().size() >= 1) {
			// Fetches the sign at the stored rank 1 wins location through SignLocConfig; the rank
			// is passed as a literal, not the parameter.
			Sign sign = SignLocConfig.getSignFromTopWins(1);
			// The ranking is read at call time, so a player who moved into this place since the
			// sign was placed is shown now.
			OfflinePlayer player = TopManager.get().getMostWins().get(0);

			// Same templates and placeholders as setTopWins, so a freshly placed sign and a
			// refreshed sign render the same way.
			sign.setLine(0, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_header")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 1
			sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_name")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 2
			sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_top")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 3
			sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_end")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 4
			// The Sign is a block state snapshot; setLine only changes that copy, and update()
			// writes it back to the block so players see the new text. Without this call the
			// changes are lost.
			sign.update();
		}
		// The three checks are separate ifs rather than else-ifs, but only one of them can match a
		// given rank.
		if (rank == 2 && TopManager.get().getMostWins().size() >= 2) {
			Sign sign = SignLocConfig.getSignFromTopWins(2);
			OfflinePlayer player = TopManager.get().getMostWins().get(1);

			sign.setLine(0, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_header")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 1
			sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_name")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 2
			sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_top")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 3
			sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_end")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 4
			sign.update();
		}
		if (rank == 3 && TopManager.get().getMostWins().size() >= 3) {
			Sign sign = SignLocConfig.getSignFromTopWins(3);
			OfflinePlayer player = TopManager.get().getMostWins().get(2);

			sign.setLine(0, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_header")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 1
			sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_name")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 2
			sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_top")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 3
			sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_end")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Wins")
							.replaceAll("<data>", DataManager.getWins(player.getUniqueId()) + ""))); // line 4
			sign.update();
		}
	}

	/**
	 * Updates a sign from the top kills
	 * 
	 * @param rank
	 */
	public void updateTopKills(int rank) {
		// Kills counterpart of updateTopWins, with the same rank and size rule, using getMostKills
		// and getSignFromTopKills.
		if (rank == 1 && TopManager.get().getMostKills().size() >= 1) {
			Sign sign = SignLocConfig.getSignFromTopKills(1);
			OfflinePlayer player = TopManager.get().getMostKills().get(0);

			sign.setLine(0, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_header")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 1
			sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_name")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 2
			sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_top")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 3
			sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_end")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "1")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 4
			// Writes the changed lines back to the block in the world, as in updateTopWins.
			sign.update();
		}
		if (rank == 2 && TopManager.get().getMostKills().size() >= 2) {
			Sign sign = SignLocConfig.getSignFromTopKills(2);
			OfflinePlayer player = TopManager.get().getMostKills().get(1);

			sign.setLine(0, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_header")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 1
			sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_name")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 2
			sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_top")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 3
			sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_end")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "2")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 4
			sign.update();
		}
		if (rank == 3 && TopManager.get().getMostKills().size() >= 3) {
			Sign sign = SignLocConfig.getSignFromTopKills(3);
			OfflinePlayer player = TopManager.get().getMostKills().get(2);

			sign.setLine(0, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_header")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 1
			sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_name")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 2
			sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_top")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 3
			sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
					VariablesConfig.getConfig().getString("top.line_end")
							.replaceAll("<name>", player.getName())
							.replaceAll("<top>", "3")
							.replaceAll("<top_name>", "Kills")
							.replaceAll("<data>", DataManager.getKills(player.getUniqueId()) + ""))); // line 4
			sign.update();
		}
	}

	/**
	 * Returns true if the top wins sign of this rank is enabled.
	 * 
	 * @return true or false.
	 */
	public boolean getEnableSignWins(int rank) {
		FileConfiguration config = SignLocConfig.getConfig();
		String count = Integer.toString(rank);
		// A missing key reads as false, so ranks never set through addSignsTopWins are reported
		// disabled; for rank 2 the key is top.wins.2.enable-sign.
		return config.getBoolean("top.wins." + count + ".enable-sign", false);
	}

	/**
	 * Returns true if the top kills sign of this rank is enabled.
	 * 
	 * @return true or false.
	 */
	public boolean getEnableSignKills(int rank) {
		FileConfiguration config = SignLocConfig.getConfig();
		String count = Integer.toString(rank);
		// Same default of false for top.kills.<rank>.enable-sign.
		return config.getBoolean("top.kills." + count + ".enable-sign", false);
	}

	/**
	 * Updates all top signs
	 */
	public void updateSigns() {
		// Wins signs are refreshed before kills signs; the two passes share no state, so the order
		// only decides which board is written first.
		updateSignWins();
		updateSignKills();
	}

	/**
	 * Updates top wins signs
	 */
	public void updateSignWins() {
		// Each rank is checked on its own, so enabling rank 3 alone refreshes only that sign. An
		// enabled rank with too few ranked players is still skipped inside updateTopWins.
		if (getEnableSignWins(1))
			updateTopWins(1);
		if (getEnableSignWins(2))
			updateTopWins(2);
		if (getEnableSignWins(3))
			updateTopWins(3);
	}

	/**
	 * Updates top kills signs
	 */
	public void updateSignKills() {
		// Same per-rank checks for the kills board.
		if (getEnableSignKills(1))
			updateTopKills(1);
		if (getEnableSignKills(2))
			updateTopKills(2);
		if (getEnableSignKills(3))
			updateTopKills(3);
	}

	/**
	 * Returns the location at which the top wins sign is located.
	 * 
	 * @return location.
	 */
	public Location getTopWinLoc(int rank) {
		// Rebuilds the Location from the keys addSignsTopWins wrote for this rank.
		String count = Integer.toString(rank);
		// The world is looked up by its saved name on the running server; Bukkit returns null for
		// a world that is not loaded, and the Location is then built with a null world.
		World world = Bukkit.getServer().getWorld(SignLocConfig.getConfig().getString("top.wins." + count + ".loc.world"));
		// Whole-block values saved as ints read back as doubles, so a saved x of 10 gives 10.0,
		// the block's corner rather than its centre.
		double x = SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.x");
		double y = SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.y");
		double z = SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.z");
		Location wins = new Location(world, x, y, z);
		// Pitch and yaw are read through getDouble and cast back to float, since Location stores
		// them as floats.
		wins.setPitch((float) SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.pitch"));
		wins.setYaw((float) SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.yaw"));
		return wins;
	}

	/**
	 * Returns the location at which the top kills sign is located.
	 * 
	 * @return location.
	 */
	public Location getTopKillsLoc(int rank) {
		// Same reconstruction as getTopWinLoc, from the top.kills.<rank> keys that
		// addSignsTopKills wrote.
		String count = Integer.toString(rank);
		World world = Bukkit.getServer().getWorld(SignLocConfig.getConfig().getString("top.kills." + count + ".loc.world"));
		double x = SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.x");
		double y = SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.y");
		double z = SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.z");
		Location kills = new Location(world, x, y, z);
		kills.setPitch((float) SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.pitch"));
		kills.setYaw((float) SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.yaw"));
		return kills;
	}

}
