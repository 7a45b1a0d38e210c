/*
 * A PlaceholderAPI expansion under the identifier "csw" that turns placeholder names into text.
 * Placeholders without an underscore give the requesting player's own wins, games, deaths, kills,
 * kit and box, read from DataManager. Placeholders named "<stat>_name_<n>" and "<stat>_points_<n>"
 * give the name or count of the player ranked n (1 to 5) in TopManager's most-wins or most-kills
 * lists. A rank the list does not yet reach falls back to "Unknown" for names and "?" for counts.
 */
package torretra.kubig25.skywars.util;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.TopManager;

public class CloudExpansion extends PlaceholderExpansion {
	
    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }
    
    /**
     * Placeholders are written as %csw_<identifier>% and reach onPlaceholderRequest with the part
     * after "csw_".
     */
    @Override
    public String getIdentifier() {
        return "csw";
    }
    
    @Override
    public String getVersion() {
        // Reports the running plugin's own version and name instead of fixed text.
        return CloudSkyWars.get().getVersion();
    }
    
    @Override
    public String getPlugin(){
        return CloudSkyWars.get().getName();
    }

    @Override
    public String onPlaceholderRequest(Player p, String identifier){
        // The player's own stats (the identifiers without "_") need a player.
        if(p == null && !identifier.contains("_")){
            return "";
        }
        // The null check above means a player is present for each of these single-word stats.
        if(identifier.equals("wins")){
            return String.valueOf(DataManager.getWins(p.getUniqueId()));
        }
        if(identifier.equals("games")){
            return String.valueOf(DataManager.getGames(p.getUniqueId()));
        }
        if(identifier.equals("deaths")){
            return String.valueOf(DataManager.getDeaths(p.getUniqueId()));
        }
        if(identifier.equals("kills")){
            return String.valueOf(DataManager.getKills(p.getUniqueId()));
        }
        // Kit and box are passed through String.valueOf, so a missing value appears as the text
        // "null".
        if(identifier.equals("kit")){
            return String.valueOf(DataManager.getKit(p.getUniqueId()));
        }
        if(identifier.equals("box")){
            return String.valueOf(DataManager.getBox(p.getUniqueId()));
        }
        // Rank n reads index n-1 after checking that the list holds at least n players. For
        // example, wins_name_3 needs a size of 3 or more and reads get(2).
        if(identifier.equals("wins_name_1")){
        	if (TopManager.get().getMostWins().size() >= 1){
        		OfflinePlayer player = TopManager.get().getMostWins().get(0);
        		// OfflinePlayer.getName can be null for a player the server has not seen, and
        		// String.valueOf then gives the text "null".
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("wins_name_2")){
        	if (TopManager.get().getMostWins().size() >= 2){
        		OfflinePlayer player = TopManager.get().getMostWins().get(1);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("wins_name_3")){
        	if (TopManager.get().getMostWins().size() >= 3){
        		OfflinePlayer player = TopManager.get().getMostWins().get(2);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("wins_name_4")){
        	if (TopManager.get().getMostWins().size() >= 4){
        		OfflinePlayer player = TopManager.get().getMostWins().get(3);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("wins_name_5")){
        	if (TopManager.get().getMostWins().size() >= 5){
        		OfflinePlayer player = TopManager.get().getMostWins().get(4);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        // These read TopManager's kills ranking; the order in that list decides who each rank
        // shows.
        if(identifier.equals("kills_name_1")){
        	if (TopManager.get().getMostKills().size() >= 1){
        		OfflinePlayer player = TopManager.get().getMostKills().get(0);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("kills_name_2")){
        	if (TopManager.get().getMostKills().size() >= 2){
        		OfflinePlayer player = TopManager.get().getMostKills().get(1);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("kills_name_3")){
        	if (TopManager.get().getMostKills().size() >= 3){
        		OfflinePlayer player = TopManager.get().getMostKills().get(2);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("kills_name_4")){
        	if (TopManager.get().getMostKills().size() >= 4){
        		OfflinePlayer player = TopManager.get().getMostKills().get(3);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        if(identifier.equals("kills_name_5")){
        	if (TopManager.get().getMostKills().size() >= 5){
        		OfflinePlayer player = TopManager.get().getMostKills().get(4);
        		return String.valueOf(player.getName());
        	} else {
        		return "Unknown";
        	}
        }
        // Only the ranking comes from TopManager; the shown count is read fresh from DataManager
        // for the player at that rank.
        if(identifier.equals("wins_points_1")){
        	if (TopManager.get().getMostWins().size() >= 1){
        		OfflinePlayer player = TopManager.get().getMostWins().get(0);
        		return String.valueOf(DataManager.getWins(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("wins_points_2")){
        	if (TopManager.get().getMostWins().size() >= 2){
        		OfflinePlayer player = TopManager.get().getMostWins().get(1);
        		return String.valueOf(DataManager.getWins(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("wins_points_3")){
        	if (TopManager.get().getMostWins().size() >= 3){
        		OfflinePlayer player = TopManager.get().getMostWins().get(2);
        		return String.valueOf(DataManager.getWins(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("wins_points_4")){
        	if (TopManager.get().getMostWins().size() >= 4){
        		OfflinePlayer player = TopManager.get().getMostWins().get(3);
        		return String.valueOf(DataManager.getWins(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("wins_points_5")){
        	if (TopManager.get().getMostWins().size() >= 5){
        		OfflinePlayer player = TopManager.get().getMostWins().get(4);
        		return String.valueOf(DataManager.getWins(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        // Same as the win points, but reading the kills ranking and each player's kill count.
        if(identifier.equals("kills_points_1")){
        	if (TopManager.get().getMostKills().size() >= 1){
        		OfflinePlayer player = TopManager.get().getMostKills().get(0);
        		return String.valueOf(DataManager.getKills(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("kills_points_2")){
        	if (TopManager.get().getMostKills().size() >= 2){
        		OfflinePlayer player = TopManager.get().getMostKills().get(1);
        		return String.valueOf(DataManager.getKills(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("kills_points_3")){
        	if (TopManager.get().getMostKills().size() >= 3){
        		OfflinePlayer player = TopManager.get().getMostKills().get(2);
        		return String.valueOf(DataManager.getKills(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("kills_points_4")){
        	if (TopManager.get().getMostKills().size() >= 4){
        		OfflinePlayer player = TopManager.get().getMostKills().get(3);
        		return String.valueOf(DataManager.getKills(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        if(identifier.equals("kills_points_5")){
        	if (TopManager.get().getMostKills().size() >= 5){
        		OfflinePlayer player = TopManager.get().getMostKills().get(4);
        		return String.valueOf(DataManager.getKills(player.getUniqueId()));
        	} else {
        		return "?";
        	}
        }
        // Any other identifier returns null, which PlaceholderAPI treats as a placeholder this
        // expansion does not handle.
        return null;
    }
}
