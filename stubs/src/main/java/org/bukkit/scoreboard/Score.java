// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.scoreboard;

public interface Score {
	String getEntry();

	int getScore();

	void setScore(int score);
}
