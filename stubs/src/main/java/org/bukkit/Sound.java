// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

/** The 1.8 names that the shipped config.yml uses. */
public enum Sound {
	LEVEL_UP, NOTE_PLING, CHEST_OPEN, ORB_PICKUP
}
