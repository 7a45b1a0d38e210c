/*
 * Keeps a roster of player names in the DataMachine config under "players.registered" and builds
 * top-five leaderboards from it. registerPlayer adds names to that roster. getMostWins and
 * getMostKills reread the roster on every call, turn each name into an OfflinePlayer, and fetch
 * its stats from DataManager by UUID. Ranking works by repeated selection: five full passes over
 * the roster, each taking the highest value among names not yet chosen, so the result comes out in
 * rank order.
 */
package torretra.kubig25.skywars.manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.machine.DataMachine;

public class TopManager {

	/**
	 * The single shared instance, created lazily by get().
	 */
	private static TopManager tm;
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static TopManager get() {
		if (tm == null) {
			tm = new TopManager();
		}
		return tm;
	}
	
	/**
	 * Adds the player's current name to the roster and saves the config on every call, even when
	 * the name was already there and nothing changed.
	 */
	@SuppressWarnings("deprecation")
	public void registerPlayer(Player p) {
		List<String> players = DataMachine.getConfig().getStringList("players.registered");
		// The match is exact and case-sensitive on plain name strings, so a player who changes
		// name is added again under the new name.
		if (!players.contains(p.getName())) {
			players.add(p.getName());
		}
		
		DataMachine.getConfig().set("players.registered", players);
		DataMachine.getConfig().save();
	}
	
	/**
	 * Returns up to five registered players ordered by wins, highest first. The list is shorter
	 * when fewer names are registered and empty when none are. Each pass looks up wins again, so
	 * every registered name costs five DataManager lookups. The suppression covers Bukkit's
	 * deprecated getOfflinePlayer(String).
	 */
	@SuppressWarnings("deprecation")
	public List<OfflinePlayer> getMostWins() {
		List<OfflinePlayer> mostWins = new ArrayList<OfflinePlayer>();
		List<String> players = DataMachine.getConfig().getStringList("players.registered");
		
		// Starting below zero lets a player with zero wins still be picked, so every rank is
		// filled while candidates remain.
		int maxValue1 = -1;
		OfflinePlayer maxValuePlayer1 = null;
		
		for (String s : players) {
			int wins = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			// Strict comparison keeps the earliest roster entry on ties. Example: roster A=3, B=5,
			// C=5. Pass one picks A, then B (5 > 3), and skips C (5 is not > 5). Pass two,
			// excluding B, picks C. Pass three picks A, giving [B, C, A].
			if (wins > maxValue1) {
				maxValue1 = wins;
				maxValuePlayer1 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer1 != null)
			mostWins.add(maxValuePlayer1);
		
		
		int maxValue2 = -1;
		OfflinePlayer maxValuePlayer2 = null;
		
		for (String s : players) {
			int wins = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			// Players already ranked are excluded by case-insensitive name, not by UUID. Because
			// && short-circuits, the name checks only run for entries that beat the current best.
			if (wins > maxValue2 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName())) {
				maxValue2 = wins;
				maxValuePlayer2 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer2 != null)
			mostWins.add(maxValuePlayer2);
		
		int maxValue3 = -1;
		OfflinePlayer maxValuePlayer3 = null;
		
		for (String s : players) {
			int wins = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			// Each later pass adds one exclusion for the player picked in the pass before it.
			if (wins > maxValue3 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer2.getName())) {
				maxValue3 = wins;
				maxValuePlayer3 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer3 != null)
			mostWins.add(maxValuePlayer3);
		
		
		int maxValue4 = -1;
		OfflinePlayer maxValuePlayer4 = null;
		
		for (String s : players) {
			int wins = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (wins > maxValue4 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer3.getName())) {
				maxValue4 = wins;
				maxValuePlayer4 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer4 != null)
			mostWins.add(maxValuePlayer4);
		
		int maxValue5 = -1;
		OfflinePlayer maxValuePlayer5 = null;
		
		for (String s : players) {
			int wins = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (wins > maxValue5 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer3.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer4.getName())) {
				maxValue5 = wins;
				maxValuePlayer5 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer5 != null)
			mostWins.add(maxValuePlayer5);
		
		// Index 0 holds the top player.
		return mostWins;
	}
	
	/**
	 * Uses the same five-pass selection as getMostWins but ranks by DataManager.getKills. Ties
	 * again go to the name that appears first in the roster.
	 */
	@SuppressWarnings("deprecation")
	public List<OfflinePlayer> getMostKills() {
		List<OfflinePlayer> mostKills = new ArrayList<OfflinePlayer>();
		List<String> players = DataMachine.getConfig().getStringList("players.registered");
		
		int maxValue1 = -1;
		OfflinePlayer maxValuePlayer1 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > maxValue1) {
				maxValue1 = kills;
				maxValuePlayer1 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer1 != null)
			mostKills.add(maxValuePlayer1);
		
		
		int maxValue2 = -1;
		OfflinePlayer maxValuePlayer2 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > maxValue2 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName())) {
				maxValue2 = kills;
				maxValuePlayer2 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer2 != null)
			mostKills.add(maxValuePlayer2);
		
		int maxValue3 = -1;
		OfflinePlayer maxValuePlayer3 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > maxValue3 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer2.getName())) {
				maxValue3 = kills;
				maxValuePlayer3 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer3 != null)
			mostKills.add(maxValuePlayer3);
		
		
		int maxValue4 = -1;
		OfflinePlayer maxValuePlayer4 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > maxValue4 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer3.getName())) {
				maxValue4 = kills;
				maxValuePlayer4 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer4 != null)
			mostKills.add(maxValuePlayer4);
		
		int maxValue5 = -1;
		OfflinePlayer maxValuePlayer5 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > maxValue5 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer3.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(maxValuePlayer4.getName())) {
				maxValue5 = kills;
				maxValuePlayer5 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (maxValuePlayer5 != null)
			mostKills.add(maxValuePlayer5);
		
		return mostKills;
	}
	
}
