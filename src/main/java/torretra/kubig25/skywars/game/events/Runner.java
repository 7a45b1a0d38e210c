/*
 * Runs the final countdown for arenas whose end setting is run: 110 one-second steps of a sync
 * repeating task, with announcements at 110 and 52 seconds left. At zero it titles each player and
 * turns the game's runner flag on, which makes GameListener clear the block under moving players.
 */
package torretra.kubig25.skywars.game.events;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.util.Messages;

public class Runner {

	// ONE PER ARENA //
	public static HashMap<String, Runner> runner = new HashMap<String, Runner>();
	public int timer = 0;
	public int scheduler;

	public static Runner get(String name) {
		if (!runner.containsKey(name)) {
			runner.put(name, new Runner());
		}
		return runner.get(name);
	}

	public void run(final String name) {
		// The starting value doubles as the first-run marker checked in the task.
		timer = 110;
		final Game game = GameManager.get().getGame(name);
		scheduler = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(CloudSkyWars.get(), new Runnable() {
			public void run() {

				if (timer == 110) {
					game.sendMessages(
							Messages.getConfig().getString("event.runner")
									.replaceAll("<count>", GameManager.get().toFormat(timer)));
				}

				timer--;

				if (timer == 0) {
					for (Player p : game.getPlayer()) {
						CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20,
								ChatColor.translateAlternateColorCodes('&',
										Messages.getConfig().getString("title.runner")),
								ChatColor.translateAlternateColorCodes('&',
										Messages.getConfig().getString("subtitle.runner")));
					}
					// The flag is set before cancel, so it stays on after the countdown stops;
					// this class never sets it back.
					game.setRunner(true);
					// Stops this repeating task, so it no longer counts down the arena's timer.
					cancel();
				}

				if (timer == 52) {
					game.sendMessages(Messages.getConfig().getString("event.runner")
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
