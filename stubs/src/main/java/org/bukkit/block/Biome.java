// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.block;

public enum Biome {
	PLAINS
}
