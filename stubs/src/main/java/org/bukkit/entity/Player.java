// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	Player getPlayer();

	boolean performCommand(String command);

	void updateInventory();

	void setFoodLevel(int value);

	void setFireTicks(int ticks);

	void setLevel(int level);

	void setExp(float exp);

	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	void setScoreboard(Scoreboard scoreboard);

	Scoreboard getScoreboard();

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void playSound(Location location, Sound sound, float volume, float pitch);

	@Deprecated
	void sendTitle(String title, String subtitle);

	Spigot spigot();

	class Spigot {
		public void respawn() {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
