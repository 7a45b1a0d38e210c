package torretra.kubig25.skywars.util;

import org.bukkit.entity.Player;

public class CraftBukkitUtil {

	/**
	 * Brings a dead player back at once, so the death screen is skipped.
	 */
	public static void forceRespawn(Player p) {
		p.spigot().respawn();
	}
}
