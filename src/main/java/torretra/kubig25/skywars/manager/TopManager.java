package torretra.kubig25.skywars.manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.machine.DataMachine;

/**
 * Builds top-five win and kill lists from the player names stored under "players.registered" in
 * the DataMachine config.
 */
public class TopManager {

	private static TopManager tm;
	
	/**
	 * Created on the first call, then the same instance is returned every time.
	 */
	public static TopManager get() {
		if (tm == null) {
			tm = new TopManager();
		}
		return tm;
	}
	
	@SuppressWarnings("deprecation")
	public void registerPlayer(Player p) {
		// Entries are stored by name, so a renamed player gets a new entry. contains is
		// case-sensitive, so names that differ only in case are both kept.
		List<String> players = DataMachine.getConfig().getStringList("players.registered");
		if (!players.contains(p.getName())) {
			players.add(p.getName());
		}
		
		// The list is written back and saved on every call, even when the name was already there.
		DataMachine.getConfig().set("players.registered", players);
		DataMachine.getConfig().save();
	}
	
	/**
	 * getOfflinePlayer(String) is deprecated in Bukkit because names can change. The suppression
	 * covers the name lookups below.
	 */
	@SuppressWarnings("deprecation")
	public List<OfflinePlayer> getMostWins() {
		List<OfflinePlayer> mostKills = new ArrayList<OfflinePlayer>();
		List<String> players = DataMachine.getConfig().getStringList("players.registered");
		
		// Starting at -1 lets a player with zero wins still be picked.
		int minValue1 = -1;
		OfflinePlayer minValuePlayer1 = null;
		
		for (String s : players) {
			int kills = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			// Strict > keeps the earliest listed player when values tie.
			if (kills > minValue1) {
				minValue1 = kills;
				minValuePlayer1 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer1 != null)
			mostKills.add(minValuePlayer1);
		
		
		int minValue2 = -1;
		OfflinePlayer minValuePlayer2 = null;
		
		for (String s : players) {
			int kills = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			// Earlier picks are excluded by name, compared ignoring case, not by object identity.
			if (kills > minValue2 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName())) {
				minValue2 = kills;
				minValuePlayer2 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer2 != null)
			mostKills.add(minValuePlayer2);
		
		int minValue3 = -1;
		OfflinePlayer minValuePlayer3 = null;
		
		for (String s : players) {
			int kills = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue3 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer2.getName())) {
				minValue3 = kills;
				minValuePlayer3 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer3 != null)
			mostKills.add(minValuePlayer3);
		
		
		int minValue4 = -1;
		OfflinePlayer minValuePlayer4 = null;
		
		for (String s : players) {
			int kills = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue4 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer3.getName())) {
				minValue4 = kills;
				minValuePlayer4 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer4 != null)
			mostKills.add(minValuePlayer4);
		
		int minValue5 = -1;
		OfflinePlayer minValuePlayer5 = null;
		
		for (String s : players) {
			int kills = DataManager.getWins(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue5 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer3.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer4.getName())) {
				minValue5 = kills;
				minValuePlayer5 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer5 != null)
			mostKills.add(minValuePlayer5);
		
		return mostKills;
	}
	
	@SuppressWarnings("deprecation")
	public List<OfflinePlayer> getMostKills() {
		List<OfflinePlayer> mostKills = new ArrayList<OfflinePlayer>();
		List<String> players = DataMachine.getConfig().getStringList("players.registered");
		
		int minValue1 = -1;
		OfflinePlayer minValuePlayer1 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue1) {
				minValue1 = kills;
				minValuePlayer1 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer1 != null)
			mostKills.add(minValuePlayer1);
		
		
		int minValue2 = -1;
		OfflinePlayer minValuePlayer2 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue2 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName())) {
				minValue2 = kills;
				minValuePlayer2 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer2 != null)
			mostKills.add(minValuePlayer2);
		
		int minValue3 = -1;
		OfflinePlayer minValuePlayer3 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue3 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer2.getName())) {
				minValue3 = kills;
				minValuePlayer3 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer3 != null)
			mostKills.add(minValuePlayer3);
		
		
		int minValue4 = -1;
		OfflinePlayer minValuePlayer4 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue4 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer3.getName())) {
				minValue4 = kills;
				minValuePlayer4 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer4 != null)
			mostKills.add(minValuePlayer4);
		
		int minValue5 = -1;
		OfflinePlayer minValuePlayer5 = null;
		
		for (String s : players) {
			int kills = DataManager.getKills(Bukkit.getOfflinePlayer(s).getUniqueId());
			if (kills > minValue5 && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer1.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer2.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer3.getName()) && !Bukkit.getOfflinePlayer(s).getName().equalsIgnoreCase(minValuePlayer4.getName())) {
				minValue5 = kills;
				minValuePlayer5 = Bukkit.getOfflinePlayer(s);
			}	
		}
		
		if (minValuePlayer5 != null)
			mostKills.add(minValuePlayer5);
		
		return mostKills;
	}
	
}
