/*
 * Handles two player events. On join, a player whose UUID string is absent from the stats data
 * gets zeroed counters, then their kits and box are loaded, they are registered for the
 * leaderboards, the leaderboard signs are refreshed and every configured game is updated. An
 * iron-axe click on a block records one box selection corner in the player's world: left-click
 * sets corner 1 and right-click sets corner 2. Each click is then reported in chat with the block
 * coordinates and cancelled.
 */
package torretra.kubig25.skywars.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.machine.DataMachine;
import torretra.kubig25.skywars.machine.TopMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.TopManager;
import torretra.kubig25.skywars.util.BoxsUtil;
import torretra.kubig25.skywars.util.Messages;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// Only players with no entry keyed by their UUID get games, deaths, kills and wins set to
		// 0, so returning players keep their stored counts.
		if (!DataMachine.getConfig().contains(p.getUniqueId().toString())) {
			DataManager.setGames(p.getUniqueId(), 0);
			DataManager.setDeaths(p.getUniqueId(), 0);
			DataManager.setKills(p.getUniqueId(), 0);
			DataManager.setWins(p.getUniqueId(), 0);
		}
		// Kits and box are loaded on every join, after any default counters have been written.
		DataManager.loadKits(p);
		DataManager.loadBox(p);
		TopManager.get().registerPlayer(p);
		// Registration runs before the sign refresh, so the refresh happens with this player
		// already registered.
		TopMachine.get().updateSigns();
		// getKeys(false) returns only top-level keys, one per game name, and the game stored under
		// each set name is updated.
		for (String name : GameConfig.getConfig().getKeys(false)) {
			if (GameConfig.getConfig().isSet(name)) {
				GameManager.get().getGame(name).update(name);
			}
		}
	}

	@EventHandler
	public void onClickEvent(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		// Right-click stores corner 2; the left-click branch below stores corner 1 under the same
		// checks.
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			if (p.getItemInHand().getType() == Material.IRON_AXE) {
				// Returning here leaves the click uncancelled, so it acts normally when the world
				// has no box entry or the player lacks "cdsw.box.wand".
				if (!BoxsConfig.getConfig().isSet(p.getWorld().getName()) || !p.hasPermission("cdsw.box.wand")) {
					return;
				}
				BoxsUtil.get().setPos2(e.getClickedBlock().getLocation(),
						p.getWorld().getName());
				// The message template's <pos> and <coord> placeholders are filled in; a block at
				// 10, 64, -3 gives "10 64 -3".
				ChatManager.get().sendPerfixMessages(
						p,
						Messages.getConfig()
								.getString("box.setup.pos")
								.replaceAll("<pos>", "2")
								.replaceAll(
										"<coord>",
										e.getClickedBlock().getLocation()
												.getBlockX()
												+ " "
												+ e.getClickedBlock()
														.getLocation()
														.getBlockY()
												+ " "
												+ e.getClickedBlock()
														.getLocation()
														.getBlockZ()));
				// Cancelling stops the axe's normal action on the block once the corner is stored.
				e.setCancelled(true);
			}
		}

		if (e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			if (p.getItemInHand().getType() == Material.IRON_AXE) {
				// Same guards as the right-click branch: a box entry for this world and the wand
				// permission.
				if (!BoxsConfig.getConfig().isSet(p.getWorld().getName()) || !p.hasPermission("cdsw.box.wand")) {
					return;
				}
				BoxsUtil.get().setPos1(e.getClickedBlock().getLocation(),
						p.getWorld().getName());
				ChatManager.get().sendPerfixMessages(
						p,
						Messages.getConfig()
								.getString("box.setup.pos")
								.replaceAll("<pos>", "1")
								.replaceAll(
										"<coord>",
										e.getClickedBlock().getLocation()
												.getBlockX()
												+ " "
												+ e.getClickedBlock()
														.getLocation()
														.getBlockY()
												+ " "
												+ e.getClickedBlock()
														.getLocation()
														.getBlockZ()));
				e.setCancelled(true);
			}
		}
	}
}
