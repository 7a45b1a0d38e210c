// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ENDER_DRAGON, EXPERIENCE_ORB, DROPPED_ITEM
}
