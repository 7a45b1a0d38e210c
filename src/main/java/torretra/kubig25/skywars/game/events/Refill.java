/*
 * Runs an arena's chest-refill countdown, one step per second, as a sync repeating task. It
 * announces the time left at 210, 105 and 52 seconds and turns fall damage on after five seconds.
 * At zero it titles every player, refills the game's registered chests and starts the end phase.
 * INSANE and NORMAL games go to Dragon; otherwise the game's end setting, compared
 * case-insensitively, picks Dragon or Runner, and any other value starts nothing.
 */
package torretra.kubig25.skywars.game.events;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.Mode;
import torretra.kubig25.skywars.manager.ChestManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.util.Messages;

public class Refill {

	// ONE PER ARENA //
	public static HashMap<String, Refill> refill = new HashMap<String, Refill>();

	public static Refill get(String name) {
		if (!refill.containsKey(name)) {
			refill.put(name, new Refill());
		}
		return refill.get(name);
	}

	public int timer = 0;
	public int scheduler;

	public void run(final String name) {
		timer = 210;
		final Game game = GameManager.get().getGame(name);
		scheduler = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(CloudSkyWars.get(), new Runnable() {
			public void run() {

				if (timer == 210) {
					game.sendMessages(
							Messages.getConfig().getString("event.refill")
									.replaceAll("<count>", GameManager.get().toFormat(timer)));
				}

				timer--;

				if (timer == 0) {
					for (Player p : game.getPlayer()) {
						CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20,
								ChatColor.translateAlternateColorCodes('&',
										Messages.getConfig().getString("title.refill")),
								ChatColor.translateAlternateColorCodes('&',
										Messages.getConfig().getString("subtitle.refill")));
					}

					// Only chunks loaded at this moment are scanned, and a chest is refilled only
					// if the game still lists its location, so chests whose location was removed
					// after a break are skipped.
					for (Chunk chunk : Bukkit.getWorld(name).getLoadedChunks()) {
						for (BlockState bs : chunk.getTileEntities()) {
							if (bs instanceof Chest) {
								Chest chest = (Chest) bs.getBlock().getState();
								if (game.containsChest(chest.getLocation())) {
									ChestManager.get().setChest(chest, name);
								}
							}
						}
					}

					cancel();
					if (game.getMode() == Mode.INSANE || game.getMode() == Mode.NORMAL) {
						Dragon.get(name).run(name);
					} else if (game.getEnd().equalsIgnoreCase("dragon")) {
						Dragon.get(name).run(name);
					} else if (game.getEnd().equalsIgnoreCase("run")) {
						Runner.get(name).run(name);
					}
				}

				if (timer == 105) {
					game.sendMessages(
							Messages.getConfig().getString("event.refill")
									.replaceAll("<count>", GameManager.get().toFormat(timer)));
				}

				if (timer == 52) {
					game.sendMessages(Messages.getConfig().getString("event.refill")
							.replaceAll("<count>", GameManager.get().toFormat(timer)));
				}

				// This is checked after the decrement, so it fires on the fifth run, about five
				// seconds in. GameListener cancels fall damage during PLAYING until this flag is
				// set.
				if (timer == 205) {
					game.setFall(true);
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
