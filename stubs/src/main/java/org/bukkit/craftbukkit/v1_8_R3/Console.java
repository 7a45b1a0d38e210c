// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Score;

/** Turns the lines of the README (one action each) into what players do on a server. */
public final class Console {
	private final CraftServer server;

	public Console(CraftServer server) {
		this.server = server;
	}

	/** Reads standard input on a thread of its own; lines run on this thread between ticks, 20 ticks a second. */
	void run(InputStream in) throws InterruptedException {
		final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		Thread thread = new Thread("input") {
			@Override
			public void run() {
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						queue.put(line);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				queue.add("stop");
			}
		};
		thread.setDaemon(true);
		thread.start();
		long next = System.currentTimeMillis();
		while (!server.isStopping()) {
			String line;
			while (!server.isStopping() && (line = queue.poll()) != null) {
				execute(line);
			}
			server.tick();
			next += 50;
			long wait = next - System.currentTimeMillis();
			if (wait > 0) {
				Thread.sleep(wait);
			}
		}
	}

	/** Runs one input line; "stop" stops the server. */
	public void execute(String line) {
		String[] w = line.trim().split(" +");
		try {
			run(line.trim(), w);
		} catch (RuntimeException ex) {
			server.print("Could not run '" + line + "': " + ex);
		}
	}

	private void run(String line, String[] w) {
		String cmd = w[0].toLowerCase();
		if (cmd.isEmpty()) {
			return;
		}
		if (w.length > 1 && w[1].startsWith("/")) {
			Player player = online(w[0]);
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(line.indexOf('/')));
			if (!call(player, event)) {
				server.dispatchCommand(player, event.getMessage().substring(1));
			}
			return;
		}
		if (cmd.equals("stop")) {
			server.shutdown();
		} else if (cmd.equals("join")) {
			CraftPlayer player = server.getOrCreatePlayer(w[1]);
			if (player.isOnline()) {
				server.print(w[1] + " is already online");
				return;
			}
			// Only PlayerJoinEvent is called, so nothing can refuse the join; a real server calls
			// PlayerLoginEvent first, where a plugin can disallow the player.
			player.connect();
			PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
			server.getPluginManager().callEvent(event);
			if (event.getJoinMessage() != null) {
				server.broadcast(event.getJoinMessage());
			}
		} else if (cmd.equals("quit")) {
			CraftPlayer player = online(w[1]);
			PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
			server.getPluginManager().callEvent(event);
			disconnect(player, event.getQuitMessage());
		} else if (cmd.equals("kick")) {
			CraftPlayer player = online(w[1]);
			// Only PlayerKickEvent is called; a real server also calls PlayerQuitEvent when the
			// kicked player leaves.
			PlayerKickEvent event = new PlayerKickEvent(player, "Kicked by an operator.", player.getName() + " left the game");
			if (!call(player, event)) {
				disconnect(player, event.getLeaveMessage());
			}
		} else if (cmd.equals("op")) {
			server.getOrCreatePlayer(w[1]).op = true;
			server.print("Made " + w[1] + " a server operator");
		} else if (cmd.equals("perm")) {
			server.getOrCreatePlayer(w[1]).permissions.add(w[2].toLowerCase());
			server.print("Granted " + w[2] + " to " + w[1]);
		} else if (cmd.equals("chat")) {
			Player player = online(w[1]);
			// Made as a synchronous event on the tick thread; a real server calls it
			// asynchronously, off the main thread, for chat a player types.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, rest(line, 2), new HashSet<Player>(server.getOnlinePlayers()));
			if (!call(player, event)) {
				for (Player recipient : event.getRecipients()) {
					recipient.sendMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));
				}
			}
		} else if (cmd.equals("hold")) {
			hold(online(w[1]), Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Short.parseShort(w[3]) : 0);
		} else if (cmd.equals("use")) {
			Player player = online(w[1]);
			call(player, new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand(), null, null));
		} else if (cmd.equals("rightclick") || cmd.equals("leftclick")) {
			Player player = online(w[1]);
			call(player, new PlayerInteractEvent(player, cmd.equals("rightclick") ? Action.RIGHT_CLICK_BLOCK
					: Action.LEFT_CLICK_BLOCK, player.getItemInHand(), block(player, w, 2), BlockFace.UP));
		} else if (cmd.equals("place")) {
			Player player = online(w[1]);
			place(player, block(player, w, 2), Material.valueOf(w[5].toUpperCase()));
		} else if (cmd.equals("break")) {
			Player player = online(w[1]);
			Block block = block(player, w, 2);
			// A dig begins with a left click on the block; a cancelled click breaks nothing.
			if (!call(player, new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, player.getItemInHand(), block, BlockFace.UP))
					&& !call(player, new BlockBreakEvent(block, player))) {
				// The block just turns to air with no item dropped, unlike a real server, where a
				// player breaking it in survival gets its drops.
				block.setType(Material.AIR);
			}
		} else if (cmd.equals("sign")) {
			Player player = online(w[1]);
			Block block = block(player, w, 2);
			String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			if (place(player, block, Material.SIGN_POST)) {
				SignChangeEvent event = new SignChangeEvent(block, player, lines);
				if (!call(player, event) && block.getType() == Material.SIGN_POST) {
					org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
					for (int i = 0; i < 4; i++) {
						sign.setLine(i, event.getLine(i));
					}
					sign.update();
				}
			}
		} else if (cmd.equals("click")) {
			CraftPlayer player = online(w[1]);
			boolean bottom = w.length > 3 && w[3].equalsIgnoreCase("bottom");
			int slot = Integer.parseInt(w[2]);
			InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(),
					bottom && slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER, slot, bottom);
			if (!call(player, event)) {
				// The clicked item is simply removed; a real server would pick it up onto the
				// cursor or move it, as the click type says.
				event.getClickedInventory().setItem(slot, null);
			}
		} else if (cmd.equals("drop")) {
			Player player = online(w[1]);
			ItemStack hand = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
			if (hand == null) {
				server.print("[" + player.getName() + "] has nothing in hand");
				return;
			}
			Item drop = new CraftEntity.DroppedItem(player.getLocation(), hand.clone());
			if (!call(player, new PlayerDropItemEvent(player, drop))) {
				player.getInventory().setItemInHand(null);
				((CraftWorld) player.getWorld()).entities.add(drop);
			}
		} else if (cmd.equals("move")) {
			CraftPlayer player = online(w[1]);
			Location from = player.getLocation();
			Location to = new Location(from.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
					Double.parseDouble(w[4]), from.getYaw(), from.getPitch());
			PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
			// A teleport made while the move is handled wins over the move, as on the server.
			if (!call(player, event) && player.getLocation().equals(from)) {
				player.location = event.getTo().clone();
			}
		} else if (cmd.equals("damage")) {
			CraftPlayer player = online(w[1]);
			DamageCause cause = w.length > 3 ? DamageCause.valueOf(w[3].toUpperCase()) : DamageCause.CUSTOM;
			damage(player, Double.parseDouble(w[2]), cause, null);
		} else if (cmd.equals("hit")) {
			damage(online(w[2]), Double.parseDouble(w[3]), DamageCause.ENTITY_ATTACK, online(w[1]));
		} else if (cmd.equals("tick")) {
			for (int i = Integer.parseInt(w[1]); i > 0 && !server.isStopping(); i--) {
				server.tick();
			}
		} else if (cmd.equals("money")) {
			if (w.length > 2) {
				server.getEconomy().setBalance(w[1], Double.parseDouble(w[2]));
			}
			server.print("[" + w[1] + "] money: " + server.getEconomy().getBalance(w[1]));
		} else if (cmd.equals("papi")) {
			server.print(PlaceholderAPI.setPlaceholders(online(w[1]), rest(line, 2)));
		} else if (cmd.equals("console")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf(' ') + 1));
		} else if (cmd.equals("board")) {
			board(online(w[1]));
		} else if (cmd.equals("inv")) {
			CraftPlayer player = online(w[1]);
			if (player.hasOpenInventory()) {
				printInventory(player.getName() + "] inv: " + player.getOpenInventory().getTopInventory().getTitle(),
						player.getOpenInventory().getTopInventory());
			}
			printInventory(player.getName() + "] own inventory, held slot " + player.getInventory().getHeldItemSlot(),
					player.getInventory());
		} else if (cmd.equals("look")) {
			look(w);
		} else if (cmd.equals("where")) {
			CraftPlayer player = online(w[1]);
			Location l = player.getLocation();
			server.print("[" + player.getName() + "] where: " + l.getWorld().getName() + " " + l.getX() + " " + l.getY()
					+ " " + l.getZ() + " " + player.getGameMode() + " health " + player.getHealth()
					+ (player.isDead() ? " dead" : ""));
		} else {
			server.print("Unknown input: " + line);
		}
	}

	/** The line after its first words. */
	private static String rest(String line, int words) {
		String[] parts = line.split(" +", words + 1);
		return parts.length > words ? parts[words] : "";
	}

	private CraftPlayer online(String name) {
		CraftPlayer player = server.getPlayer(name);
		if (player == null || !player.isOnline()) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void disconnect(CraftPlayer player, String message) {
		player.closeInventory();
		player.online = false;
		if (message != null) {
			server.broadcast(message);
		}
	}

	/** Calls the event; true, and a line saying so, when the plugin cancelled it. */
	private boolean call(Player player, Event event) {
		server.getPluginManager().callEvent(event);
		if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
			server.print("[" + player.getName() + "] cancelled: " + event.getEventName());
			return true;
		}
		return false;
	}

	private Block block(Player player, String[] w, int at) {
		return player.getWorld().getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	/** The block is set, then BlockPlaceEvent; a cancelled place puts back what was there. */
	private boolean place(Player player, Block block, Material type) {
		Material oldType = block.getType();
		byte oldData = block.getData();
		block.setType(type);
		if (call(player, new BlockPlaceEvent(block, player))) {
			block.setType(oldType);
			block.setData(oldData);
			return false;
		}
		return true;
	}

	/** Selects the hotbar slot that holds this item, or puts a new one in the hand. */
	private void hold(Player player, Material type, short data) {
		for (int slot = 0; slot < 9; slot++) {
			ItemStack item = player.getInventory().getItem(slot);
			if (item != null && item.getType() == type && item.getDurability() == data) {
				player.getInventory().setHeldItemSlot(slot);
				return;
			}
		}
		player.getInventory().setItemInHand(new ItemStack(type, 1, data));
	}

	private void damage(CraftPlayer victim, double amount, DamageCause cause, Player attacker) {
		if (!victim.damage(amount, cause, attacker) && !victim.isDead()) {
			server.print("[" + victim.getName() + "] cancelled: EntityDamageEvent");
		}
	}

	private void board(CraftPlayer player) {
		CraftScoreboardManager.Obj sidebar = (CraftScoreboardManager.Obj) player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) {
			server.print("[" + player.getName() + "] board: none");
			return;
		}
		server.print("[" + player.getName() + "] board: " + sidebar.getDisplayName());
		for (Score score : sidebar.sidebar()) {
			server.print("[" + player.getName() + "]   " + score.getScore() + " | " + score.getEntry());
		}
	}

	private void printInventory(String heading, Inventory inventory) {
		server.print("[" + heading);
		String name = heading.substring(0, heading.indexOf(']'));
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				server.print("[" + name + "]   " + slot + ": " + describe(item));
			}
		}
	}

	private static String describe(ItemStack item) {
		StringBuilder text = new StringBuilder(item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
		if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			text.append(" \"").append(item.getItemMeta().getDisplayName()).append('"');
		}
		List<String> lore = item.hasItemMeta() ? item.getItemMeta().getLore() : null;
		if (lore != null) {
			text.append(" lore: ").append(lore);
		}
		if (!item.getEnchantments().isEmpty()) {
			text.append(" enchantments: {");
			for (org.bukkit.enchantments.Enchantment enchantment : item.getEnchantments().keySet()) {
				text.append(enchantment.getName()).append('=').append(item.getEnchantments().get(enchantment)).append(' ');
			}
			text.setCharAt(text.length() - 1, '}');
		}
		return text.toString();
	}

	private void look(String[] w) {
		CraftWorld world = (CraftWorld) server.getWorld(w[1]);
		if (world == null) {
			server.print("[look] no world " + w[1]);
			return;
		}
		Block block = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
		String where = "[look] " + world.getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ() + ": ";
		server.print(where + block.getType() + ":" + block.getData());
		if (block.getState() instanceof org.bukkit.block.Sign) {
			server.print(where + "| " + String.join(" | ", ((org.bukkit.block.Sign) block.getState()).getLines()) + " |");
		} else if (block.getState() instanceof org.bukkit.block.Chest) {
			Inventory chest = ((org.bukkit.block.Chest) block.getState()).getInventory();
			for (int slot = 0; slot < chest.getSize(); slot++) {
				if (chest.getItem(slot) != null) {
					server.print(where + "  " + slot + ": " + describe(chest.getItem(slot)));
				}
			}
		}
	}
}
