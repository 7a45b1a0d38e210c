package torretra.kubig25.skywars.listeners;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.machine.SignMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.util.Messages;

public class SignListener implements Listener {

	@EventHandler
	public void onPlayerSetSigns(SignChangeEvent e) {

		Player p = e.getPlayer();

		// Signs written outside the main lobby world are ignored entirely.
		if (p.getWorld() != PluginConfig.getMainLobby().getWorld()) {
			return;
		}

		// Both markers are matched case-insensitively, so "[csw]" and "[JOIN]" also qualify; any
		// other sign text is left alone.
		if ((e.getLine(0).equalsIgnoreCase("[CSW]")) && (e.getLine(1).equalsIgnoreCase("[join]"))) {
			if (p.hasPermission("cdsw.signs")) {
				if (e.getLine(2) != null) {

					String mapName = e.getLine(2);

					// The location is saved first, then the sign text is set, then updates are
					// registered for the map.
					if (GameConfig.isValidArena(mapName)) {
						SignMachine.get().setLoc(mapName, e);
						SignMachine.get().setSigns(e, mapName);
						SignMachine.get().setSignsUpdate(mapName);
					} else {
						ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-exist"));
						// breakNaturally removes the sign block and drops it as an item, so no
						// half-configured sign stays in place.
						e.getBlock().breakNaturally();
					}
				} else {
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.specify"));
					e.getBlock().breakNaturally();
				}
			} else {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				e.getBlock().breakNaturally();
			}
		}
	}

	@EventHandler
	public void onPlayerInteractSigns(PlayerInteractEvent e) {

		Player p = e.getPlayer();

		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				// The configured header has its '&' colour codes translated, then both sides are
				// colour-stripped, so a header "&aJoin" matches a sign showing green "Join".
				if (!ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase(ChatColor.stripColor(ChatColor
						.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_header"))))) {
					return;
				} else {

					// A finished sign carries the map name on its second line, used as the game
					// lookup key.
					String mapName = ChatColor.stripColor(sign.getLine(1));
					Game game = GameManager.get().getGame(mapName);
					if (game == null)
						return;
					// A player already playing or spectating this game is ignored, so repeated
					// clicks do not add them twice.
					if (game.getPlayer().contains(p) || (game.getSpect().contains(p)))
						return;

					// A game can exist while its arena fails validation; the player then gets a
					// prefixed error instead of joining.
					if (GameConfig.isValidArena(mapName)) {
						game.addPlayer(p);
					} else {

						ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.missing-components"));
					}
				}
			}
		} else if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				String line1 = ChatColor.stripColor(sign.getLine(0));
				if (line1.equalsIgnoreCase(ChatColor.stripColor(ChatColor
						.translateAlternateColorCodes(
								'&',
								VariablesConfig.getConfig().getString(
										"signs.line_header"))))) {
					// Only header signs reach this point; without "cdsw.signs" the click is
					// cancelled.
					if (p.hasPermission("cdsw.signs")) {

						// Setting a key to null deletes it, removing the sign-location entry
						// stored under the map name.
						SignLocConfig.getConfig().set(
								ChatColor.stripColor(sign.getLine(1)), null);
						SignLocConfig.getConfig().save();
						// enable-sign is first written false and saved, then deleted and saved
						// again, so the key ends up absent.
						GameConfig
								.getConfig()
								.set(ChatColor.stripColor(sign.getLine(1))
										+ ".enable-sign", false);
						GameConfig.getConfig().save();
						GameConfig
								.getConfig()
								.set(ChatColor.stripColor(sign.getLine(1))
										+ ".enable-sign", null);
						GameConfig.getConfig().save();
					} else {
						e.setCancelled(true);
						ChatManager.get().sendMessages(p,
								Messages.getConfig().getString("error.no-permission"));
					}
				} else {
					// Left-clicks on signs without the header are explicitly left uncancelled.
					e.setCancelled(false);
				}
			}
		}
	}
}
