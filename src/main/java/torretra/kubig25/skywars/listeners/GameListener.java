/*
 * Bukkit event handlers that enforce arena rules for players whom GameManager places in a game. In
 * WAITING and STARTING they block interaction, damage, hunger, drops and block edits, and the
 * configured lobby items open menus. During PLAYING they apply chest removal, height limits, fall
 * damage and runner block removal. Deaths become stats, points and spectator mode followed by a
 * win check. Chat is split between alive players and spectators, player visibility is limited to
 * the same world, and commands other than /sw and whitelisted ones are refused.
 */
package torretra.kubig25.skywars.listeners;

import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.machine.TopMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.menus.GameMenu;
import torretra.kubig25.skywars.menus.VoteMenu;
import torretra.kubig25.skywars.menus.game.LeaveMenu;
import torretra.kubig25.skywars.util.CraftBukkitUtil;
import torretra.kubig25.skywars.util.Messages;
import torretra.kubig25.skywars.util.VaultUtil;

public class GameListener implements Listener {

	// INTERACT //

	@EventHandler
	public void onClickItem(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Only right clicks are handled; left clicks pass through untouched.
		if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			if (GameManager.get().getGame(player) != null) {
				if (GameManager.get().getGame(player).getState() == State.WAITING
						|| GameManager.get().getGame(player).getState() == State.STARTING) {
					// Material.valueOf throws IllegalArgumentException if the configured name is
					// not a Material constant. The three item checks are independent of each
					// other, not an else chain.
					if (player.getItemInHand().getType() == Material
							.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.leave.item"))) {
						LeaveMenu.create(player);
						event.setCancelled(true);
					}
					if (player.getItemInHand().getType() == Material
							.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.settings.item"))) {
						GameMenu.create(player);
						event.setCancelled(true);
					}
					if (player.getItemInHand().getType() == Material
							.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.votes.item"))) {
						VoteMenu.create(player);
						event.setCancelled(true);
					}
				}
			}
		}
	}

	/**
	 * Cancels every kind of damage, not only hits from players, while the game has not started.
	 */
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			final Player player = (Player) e.getEntity();
			if (GameManager.get().getGame(player) != null) {
				if (GameManager.get().getGame(player).getState() == State.WAITING
						|| GameManager.get().getGame(player).getState() == State.STARTING) {
					e.setCancelled(true);
				}
			}
		}
	}

	/**
	 * Hunger does not drop before the match starts.
	 */
	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			final Player player = (Player) e.getEntity();
			if (GameManager.get().getGame(player) != null) {
				if (GameManager.get().getGame(player).getState() == State.WAITING
						|| GameManager.get().getGame(player).getState() == State.STARTING) {
					e.setCancelled(true);
				}
			}
		}
	}

	// BLOCOS //

	@EventHandler
	public void onDropItem(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if (GameManager.get().getGame(player) != null) {
			if (GameManager.get().getGame(player).getState() == State.WAITING
					|| GameManager.get().getGame(player).getState() == State.STARTING) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Placing and breaking blocks, like dropping items, are blocked only in WAITING and STARTING
	 * and are allowed during PLAYING.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// BLOCOS //
		Player player = event.getPlayer();
		if (GameManager.get().getGame(player) != null) {
			if (GameManager.get().getGame(player).getState() == State.WAITING
					|| GameManager.get().getGame(player).getState() == State.STARTING) {
				event.setCancelled(true);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// BLOCOS //
		Player player = event.getPlayer();
		if (GameManager.get().getGame(player) != null) {
			if (GameManager.get().getGame(player).getState() == State.WAITING
					|| GameManager.get().getGame(player).getState() == State.STARTING) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Quitting runs the same sw leave command a player would type, so leave handling goes through
	 * the command handler; the top signs are refreshed first.
	 */
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		final Player p = event.getPlayer();
		event.setQuitMessage(null);
		TopMachine.get().updateSigns();
		p.performCommand("sw leave");
	}

	/**
	 * Kicked players get the same leave handling as players who quit.
	 */
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		final Player p = event.getPlayer();
		event.setLeaveMessage(null);
		TopMachine.get().updateSigns();
		p.performCommand("sw leave");
	}

	/**
	 * The vanilla death message is always removed, and players outside a game also lose their
	 * drops. A kill by a player in a different game, or in no game, is not handled any further, so
	 * no stats change and the victim is not made a spectator.
	 */
	@EventHandler
	public void onPlayerkill(PlayerDeathEvent e) {
		e.setDeathMessage(null);
		Player p = e.getEntity();
		Game game = GameManager.get().getGame(p);
		if (game == null) {
			e.getDrops().clear();
			return;
		}
		if (p.getKiller() instanceof Player) {
			final Player killer = p.getKiller();
			final Game killerGame = GameManager.get().getGame(killer);

			// This compares references, so both lookups must return the same Game instance.
			if (game == killerGame) {

				killerGame.sendMessages(Messages.getConfig().getString("game.death.player")
						.replaceAll("<victim_name>", p.getName()).replaceAll("<killer_name>", killer.getName()));
				killerGame.addKill(killer);

				if (e != null) {
					Location location = p.getLocation().clone();

					final World world = location.getWorld();

					// Drops and experience are placed by hand at a copy of the death location. The
					// event's drop list is then emptied and its experience set to zero, so the
					// server does not drop them a second time.
					for (final ItemStack itemStack : e.getDrops()) {
						world.dropItemNaturally(location, itemStack);
					}

					CloudSkyWars.getNMS().playSound(killer, location, PluginConfig.getKill(), 10,
							1);

					final ExperienceOrb expOrb = world.spawn(location, ExperienceOrb.class);
					expOrb.setExperience(e.getDroppedExp());

					e.getDrops().clear();
					e.setDroppedExp(0);
				}

				// Each stat is read and written back as a single increment; for example, a killer
				// with 4 kills is saved with 5.
				DataManager.setKills(killer.getUniqueId(), DataManager.getKills(killer.getUniqueId()) + 1);
				DataManager.setDeaths(p.getUniqueId(), DataManager.getDeaths(p.getUniqueId()) + 1);

				VaultUtil.setPoints(killer, PluginConfig.getPointKill());

				// The forced respawn, the spectator change and the win check run in this order, so
				// onCheckWin runs after spectPlayer has handled the victim.
				CraftBukkitUtil.forceRespawn(p);

				GameManager.get().getGame(p).spectPlayer(p);

				// WINS //

				GameManager.get().getGame(p).onCheckWin();

			}
		} else {
			// Deaths with no player killer only add a death to the victim, and the sound is played
			// to the victim.
			GameManager.get().getGame(p).sendMessages(
					Messages.getConfig().getString("game.death.other").replaceAll("<victim_name>", p.getName()));

			if (e != null) {
				Location location = p.getLocation().clone();

				final World world = location.getWorld();

				for (final ItemStack itemStack : e.getDrops()) {
					world.dropItemNaturally(location, itemStack);
				}

				CloudSkyWars.getNMS().playSound(p, location, PluginConfig.getKill(), 10, 1);

				final ExperienceOrb expOrb = world.spawn(location, ExperienceOrb.class);
				expOrb.setExperience(e.getDroppedExp());

				e.getDrops().clear();
				e.setDroppedExp(0);
			}

			DataManager.setDeaths(p.getUniqueId(), DataManager.getDeaths(p.getUniqueId()) + 1);

			CraftBukkitUtil.forceRespawn(p);

			GameManager.get().getGame(p).spectPlayer(p);

			// WINS //

			GameManager.get().getGame(p).onCheckWin();
		}
	}

	@EventHandler
	public void onBreakChest(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Block b = event.getBlock();
		final Game game = GameManager.get().getGame(player);
		if (GameManager.get().getGame(player) != null) {
			if (GameManager.get().getGame(player).getState() == State.PLAYING) {
				// Taking the location off the game's chest list makes Refill skip that spot from
				// then on.
				if (b.getType() == Material.CHEST) {
					if (game.containsChest(event.getBlock().getLocation())) {
						game.removeChest(event.getBlock().getLocation());
					}
				}
			}
		}
	}

	@EventHandler
	public void onRunnerEvent(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		Location loc = p.getLocation();
		World world = loc.getWorld();
		if (GameManager.get().getGame(p) != null) {
			if (GameManager.get().getGame(p).getRunner()) {
				// Location.subtract changes loc itself, so the block set to air on the next lines
				// is the one 0.1 below the player's feet.
				if (world.getBlockAt(loc.subtract(0.0D, 0.1D, 0.0D)).getType() != Material.AIR) {
					Block block = world.getBlockAt(loc);
					block.setType(Material.AIR);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerLimit(PlayerMoveEvent e) {

		Player player = e.getPlayer();
		Location loc = player.getLocation();
		Game game = GameManager.get().getGame(player);
		if (game == null) {
			e.setCancelled(false);
			return;
		}
		String name = game.getName();

		if (GameManager.get().getGame(player) != null) {
			if (GameManager.get().getGame(player).getState() == State.PLAYING) {
				if (player.getGameMode().equals(GameMode.SURVIVAL)) {
					// Positions are compared with block Y values. With a high limit at block 120,
					// a player reaching y 120.0 runs sw leave; at or below the low limit, the
					// player is dealt 100 damage.
					if (loc.getY() >= GameManager.get().getGame(player).getLimitHigh(name).getBlockY()) {
						player.performCommand("sw leave");
					} else if (loc.getY() <= GameManager.get().getGame(player).getLimitLow(name).getBlockY()) {
						player.damage(100);
					}

					if (GameManager.get().getGame(player) != null) {
						if (GameManager.get().getGame(player).getState() == State.ENDING) {
							if (loc.getY() <= GameManager.get().getGame(player).getLimitLow(name).getBlockY()) {
								player.teleport(GameManager.get().getGame(player).getSpect(name));
							} else if (loc.getY() <= GameManager.get().getGame(player).getLimitHigh(name).getBlockY()) {
								player.teleport(GameManager.get().getGame(player).getSpect(name));
							}
						}
					}

					if (GameManager.get().getGame(player) != null) {
						if (GameManager.get().getGame(player).getState() == State.PLAYING) {
							if (player.getGameMode().equals(GameMode.SPECTATOR)) {
								if (loc.getY() <= GameManager.get().getGame(player).getLimitLow(name).getBlockY()) {
									player.teleport(GameManager.get().getGame(player).getSpect(name));
								} else if (loc.getY() <= GameManager.get().getGame(player).getLimitHigh(name).getBlockY()) {
									player.teleport(GameManager.get().getGame(player).getSpect(name));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The game is looked up by world name, so this applies to anyone in an arena world. Fall
	 * damage is cancelled during PLAYING until Refill sets the fall flag.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {

		if (event.getEntityType() != EntityType.PLAYER) {
			return;
		}

		Player player = (Player) event.getEntity();
		String name = player.getWorld().getName();

		if (GameManager.get().getGame(name) != null) {
			if (!GameManager.get().getGame(name).getFall()) {
				if (GameManager.get().getGame(name).getState() == State.PLAYING) {
					if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
						event.setCancelled(true);
					}
				}
			}
		}

	}

	// CHATS //

	@EventHandler(ignoreCancelled = true)
	protected void onChatSpect(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		Game game = GameManager.get().getGame(p);

		if (GameManager.get().getGame(p) != null) {
			if (GameManager.get().getGame(p).getState() == State.PLAYING) {
				// Only spectators of a running game are diverted here: their messages go to the
				// other spectators and the normal chat event is cancelled.
				if (GameManager.get().getGame(p).getSpect().contains(p)) {
					for (Player spect : game.getSpect()) {
						// quoteReplacement keeps dollar signs and backslashes in the message
						// literal for replaceAll. The & to § replacement that follows also turns
						// colour codes typed by the player into formatting.
						spect.sendMessage(Messages.getConfig().getString("game.chat.spect").replaceAll("<player_name>", p.getName())
								.replaceAll("<messages>", Matcher.quoteReplacement(e.getMessage())).replaceAll("&", "§"));
					}
					e.setCancelled(true);
					return;
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	protected void onChatAlive(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		Game game = GameManager.get().getGame(p);

		if (GameManager.get().getGame(p) != null) {
			// Any player in the alive list, whatever the game state, chats only with the other
			// alive players of that game.
			if (GameManager.get().getGame(p).getPlayer().contains(p)) {
				for (Player alive : game.getPlayer()) {
					alive.sendMessage(Messages.getConfig().getString("game.chat.alive").replaceAll("<player_name>", p.getName())
							.replaceAll("<messages>", Matcher.quoteReplacement(e.getMessage())).replaceAll("&", "§"));
				}
				e.setCancelled(true);
				return;

			}
		}
	}

	@EventHandler
	public void onTablist(PlayerChangedWorldEvent event) {
		Player p = event.getPlayer();
		Game game = GameManager.get().getGame(p);
		if (game == null) {
			return;
		}
		// Each online player is paired with every player and spectator of this game. Both players
		// are shown to each other if they share a world and hidden from each other otherwise.
		for (Player target : Bukkit.getOnlinePlayers()) {
			for (Player players : game.getPlayer()) {
				if (target.getWorld() == players.getWorld()) {
					players.showPlayer(target);
					target.showPlayer(players);
				} else {
					players.hidePlayer(target);
					target.hidePlayer(players);
				}
			}
			for (Player players : game.getSpect()) {
				if (target.getWorld() == players.getWorld()) {
					players.showPlayer(target);
					target.showPlayer(players);
				} else {
					players.hidePlayer(target);
					target.hidePlayer(players);
				}
			}
		}
	}
	
	// COMANDOS //

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {

		final Player p = e.getPlayer();

		if (GameManager.get().getGame(p) != null) {
			// Only the first word is checked, after lowercasing: /SW join passes as /sw, while
			// /spawn is refused unless the whitelist holds it.
			final String command = e.getMessage().split(" ")[0].toLowerCase();

			if (!(command.equals("/sw")) && !PluginConfig.isCommandWhitelisted(command)) {
				e.setCancelled(true);
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.cmd-disable"));
				return;
			}
		}
	}

}
