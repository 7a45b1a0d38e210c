/*
 * Counts down an arena's dragon phase, one step per second, as a sync repeating task. It announces
 * the remaining time to the game at the start and again with 52 seconds left. At zero it shows a
 * title to each player, spawns a dragon at the game's dragon location and cancels its own task.
 * Refill starts it when its countdown ends, and the stored task id lets cancel stop it early.
 */
package torretra.kubig25.skywars.game.events;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.util.Messages;

public class Dragon {

	// ONE PER ARENA //
	public static HashMap<String, Dragon> dragon = new HashMap<String, Dragon>();
	public int timer = 0;
	public int scheduler;

	/**
	 * Lazily created instance of the arena, so timer and scheduler hold that arena's most recent
	 * run.
	 */
	public static Dragon get(String name) {
		if (!dragon.containsKey(name)) {
			dragon.put(name, new Dragon());
		}
		return dragon.get(name);
	}

	public void run(final String name) {
		// Each run of the task is 20 ticks apart, so 110 runs take about 110 seconds; the first
		// run comes after a 20-tick delay.
		timer = 110;
		final Game game = GameManager.get().getGame(name);
		scheduler = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(CloudSkyWars.get(), new Runnable() {
			public void run() {

				if (timer == 110) {
					game.sendMessages(
							Messages.getConfig().getString("event.dragon")
									.replaceAll("<count>", GameManager.get().toFormat(timer)));
				}

				timer--;

				// This is checked after the decrement, so zero is reached on the 110th run. The 52
				// check below also follows the decrement, so it fires when 52 seconds remain.
				if (timer == 0) {
					for (Player p : game.getPlayer()) {
						CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20,
							ChatColor.translateAlternateColorCodes('&',
								Messages.getConfig().getString("title.dragon")),
							ChatColor.translateAlternateColorCodes('&',
								Messages.getConfig().getString("subtitle.dragon")));

					}

					World world = Bukkit.getWorld(name);
					CloudSkyWars.getNMS().spawnDragon(world, game.getDragon(name), PluginConfig.getNameDragon());
					cancel();
				}

				if (timer == 52) {
					game.sendMessages(Messages.getConfig().getString("event.dragon")
							.replaceAll("<count>", GameManager.get().toFormat(timer)));
				}

			}
		}, 20, 20);
	}

	public int getTimer() {
		return timer;
	}

	public int getScheduler() {
		return scheduler;
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(scheduler);
	}

}
