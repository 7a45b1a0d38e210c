// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.potion;

/** No effect is ever given on the stand-in, so no type is named here. */
public abstract class PotionEffectType {
	public abstract String getName();
}
