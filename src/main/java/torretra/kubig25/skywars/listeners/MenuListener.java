/*
 * Routes inventory clicks from the plugin's menus to shop purchases, kit and box selection, voting
 * and leaving. Each handler in this class receives every click and first compares the click's
 * inventory title, with colors removed, to a name from VariablesConfig, so only the handler for
 * that menu acts. A matching click is cancelled so menu items never move. The handler then acts on
 * the slot number or on the clicked item's display name. The hub menus (lobby, game, vote) only
 * close and open a submenu. The other handlers read and write player data through DataManager,
 * VaultUtil and the vote menus' static maxVote maps.
 */
package torretra.kubig25.skywars.listeners;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.machine.BoxsMachine;
import torretra.kubig25.skywars.machine.KitsMachine;
import torretra.kubig25.skywars.manager.BoxsManager;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.manager.ScoreManager;
import torretra.kubig25.skywars.menus.game.BoxsSelectMenu;
import torretra.kubig25.skywars.menus.game.KitsSelectMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteChestMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteEndMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteTimeMenu;
import torretra.kubig25.skywars.menus.lobby.BoxsShopMenu;
import torretra.kubig25.skywars.menus.lobby.KitsShopMenu;
import torretra.kubig25.skywars.util.Messages;
import torretra.kubig25.skywars.util.VaultUtil;

/**
 * Bukkit calls every handler below for the same click, so the configured menu names must differ
 * once colors are stripped. If two names match, both handlers act on one click.
 */
public class MenuListener implements Listener {

	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvLobbyMenu(InventoryClickEvent e) {
		// The configured name has its & codes turned into colors and is then stripped again. The
		// comparison therefore ignores color entirely; for example "&aShop" and a title of
		// "§cShop" both reduce to "Shop".
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("lobby.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			// A click on an empty slot, or with no slot type, is cancelled and nothing else
			// happens.
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			// An item without meta is still inside the menu, so the click is cancelled, but no
			// action runs.
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			// Cancelling before the slot switch means the clicked item stays put for every slot,
			// including slots with no case.
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			// Slot 2 opens the box shop and slot 6 the kit shop; other slots do nothing. The
			// current menu is closed before the new one is created.
			switch (e.getSlot()) {
			case 2:
				p.closeInventory();
				BoxsShopMenu.create(p);
				break;
			case 6:
				p.closeInventory();
				KitsShopMenu.create(p);
				break;
			}

		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvKitLobbyMenu(InventoryClickEvent e) {
		// The cast assumes the clicker is a Player. It runs before the title check, so it applies
		// to every click event.
		Player p = (Player) e.getWhoClicked();
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("kits.lobby.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (!ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			return;
		}
		if (e.getCurrentItem() == null) {
			e.setCancelled(true);
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR || e.getSlotType() == null) {
			e.setCancelled(true);
			return;
		}
		e.setCancelled(true);
		// A click in the player's own bottom inventory is still cancelled while the shop is open,
		// but it buys nothing.
		if (!e.getClickedInventory().equals(p.getOpenInventory().getTopInventory())) {
			return;
		}

		ItemMeta meta = e.getCurrentItem().getItemMeta();
		String name = meta.getDisplayName();
		// The kit is found by the item's display name with colors removed, so a shop item's name
		// must equal a kit name. A null result means the item is not a kit, and the click is
		// ignored.
		KitsMachine kit = KitsManager.get().getKit(ChatColor.stripColor(name));
		if (kit == null) {
			return;
		}

		// The checks run in order: already owned, then permission, then money. Each failure sends
		// its own message and returns, so money is taken only after all three pass.
		List<KitsMachine> owned = DataManager.getOwnedKits(p);
		if (owned.contains(kit)) {
			ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.have"));
			return;
		}

		if (!p.hasPermission(kit.getPermission())) {
			ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
			return;
		}

		// The purchase fails only when the balance is strictly less than the price. A balance of
		// 100 against a price of 100 buys the kit and leaves 0.
		if (VaultUtil.getMoney(p) < kit.getPrice()) {
			ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-money"));
			return;
		}
		// Payment comes first. The stored list of owned kit names is then read, the new kit's name
		// is appended, and the whole list is written back.
		VaultUtil.removePoints(p, kit.getPrice());
		List<String> kitsOwned = DataManager.getOwnedKitsConfigNames(p);
		kitsOwned.add(kit.getName());
		DataManager.setKitsOwned(kitsOwned, p);

		// Both placeholders in the "kit.give" message are replaced, and the price is turned into
		// text by concatenation.
		ChatManager.get()
				.sendPerfixMessages(p,
						Messages.getConfig().getString("kit.give").replaceAll("<kit_name>", kit.getName())
								.replaceAll("<kit_price>", kit.getPrice() + ""));

		// The scoreboard is rebuilt on the main thread 8 ticks after the purchase, but only when
		// PluginConfig.useScore() is true.
		CloudSkyWars.get().getServer().getScheduler().scheduleSyncDelayedTask(CloudSkyWars.get(),
				new Runnable() {
					@Override
					public void run() {
						if (p != null) {
							if (PluginConfig.useScore()) {
								ScoreManager.get().createboard(p);
							}
						}
					}
				}, 8L);
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvBoxLobbyMenu(InventoryClickEvent e) {
		// Works the same way as the kit purchase above, but uses BoxsManager, the box ownership
		// lists in DataManager and the "box.*" messages.
		Player p = (Player) e.getWhoClicked();
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("boxs.lobby.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (!ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			return;
		}
		if (e.getCurrentItem() == null) {
			e.setCancelled(true);
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR || e.getSlotType() == null) {
			e.setCancelled(true);
			return;
		}
		e.setCancelled(true);
		if (!e.getClickedInventory().equals(p.getOpenInventory().getTopInventory())) {
			return;
		}

		ItemMeta meta = e.getCurrentItem().getItemMeta();
		String name = meta.getDisplayName();
		// A null result means the clicked item's name matches no box. The click stays cancelled
		// and nothing else happens.
		BoxsMachine box = BoxsManager.get().getBox(ChatColor.stripColor(name));
		if (box == null) {
			return;
		}

		List<BoxsMachine> owned = DataManager.getOwnedBox(p);
		if (owned.contains(box)) {
			ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.have"));
			return;
		}

		if (!p.hasPermission(box.getPermission())) {
			ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
			return;
		}

		if (VaultUtil.getMoney(p) < box.getPrice()) {
			ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-money"));
			return;
		}
		// The player is charged first; the box name is then appended to the stored owned-box name
		// list, which is written back.
		VaultUtil.removePoints(p, box.getPrice());
		List<String> cagesOwned = DataManager.getOwnedBoxsConfigNames(p);
		cagesOwned.add(box.getName());
		DataManager.setBoxOwned(cagesOwned, p);

		ChatManager.get()
				.sendPerfixMessages(p,
						Messages.getConfig().getString("box.give").replaceAll("<box_name>", box.getName())
								.replaceAll("<box_price>", box.getPrice() + ""));

		// The scoreboard is rebuilt 8 ticks later, only when scoreboards are enabled, just as
		// after a kit purchase.
		CloudSkyWars.get().getServer().getScheduler().scheduleSyncDelayedTask(CloudSkyWars.get(),
				new Runnable() {
					@Override
					public void run() {
						if (p != null) {
							if (PluginConfig.useScore()) {
								ScoreManager.get().createboard(p);
							}
						}
					}
				}, 8L);
	}

	/**
	 * In the leave menu, slot 11 only closes the menu. Slot 15 makes the player run the "sw leave"
	 * command and then closes the menu.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvLeaveMenu(InventoryClickEvent e) {
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("leave.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			switch (e.getSlot()) {
			case 11:
				p.closeInventory();
				break;
			case 15:
				// The command runs as the player, so it goes through the normal command path and
				// its permission checks before the menu closes.
				p.performCommand("sw leave");
				p.closeInventory();
				break;
			}

		}
	}

	/**
	 * In the in-game hub, slot 2 opens box selection and slot 6 opens kit selection; all other
	 * slots are inert.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvGameMenu(InventoryClickEvent e) {
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("game.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			switch (e.getSlot()) {
			case 2:
				p.closeInventory();
				BoxsSelectMenu.create(p);
				break;
			case 6:
				p.closeInventory();
				KitsSelectMenu.create(p);
				break;
			}

		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvKitGameMenu(InventoryClickEvent e) {
		// Only kits the player owns can be chosen here. Once the click passes the top-inventory
		// check, every branch closes the menu.
		Player p = (Player) e.getWhoClicked();
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("kits.game.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (!ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			return;
		}
		if (e.getCurrentItem() == null) {
			e.setCancelled(true);
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR || e.getSlotType() == null) {
			e.setCancelled(true);
			return;
		}
		e.setCancelled(true);
		if (!e.getClickedInventory().equals(p.getOpenInventory().getTopInventory())) {
			return;
		}

		ItemMeta meta = e.getCurrentItem().getItemMeta();
		String name = meta.getDisplayName();

		// The owned list is fetched before the lookup, so it is read even when the clicked item
		// turns out not to be a kit.
		List<KitsMachine> owned = DataManager.getOwnedKits(p);
		KitsMachine kit = KitsManager.get().getKit(ChatColor.stripColor(name));
		if (kit == null) {
			p.closeInventory();
			return;
		}
		// The chosen kit is stored against the player's UUID through DataManager.setKit. A kit the
		// player does not own gets the "kit.not-have" message instead.
		if (owned.contains(kit)) {
			DataManager.setKit(p.getUniqueId(), kit);
			ChatManager.get().sendPerfixMessages(p,
					Messages.getConfig().getString("kit.select").replaceAll("<kit_name>", kit.getName() + ""));
			p.closeInventory();
			return;
		}
		ChatManager.get().sendPerfixMessages(p,
				Messages.getConfig().getString("kit.not-have").replaceAll("<kit_name>", kit.getName() + ""));
		p.closeInventory();
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvBoxGameMenu(InventoryClickEvent e) {
		// Box selection mirrors kit selection. An unknown item closes the menu, an owned box is
		// stored by UUID with DataManager.setBox, and an unowned box gets "box.not-have".
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("boxs.game.name"));
		String menuName = ChatColor.stripColor(nameinv);
		Player p = (Player) e.getWhoClicked();
		if (!ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			return;
		}
		if (e.getCurrentItem() == null) {
			e.setCancelled(true);
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR || e.getSlotType() == null) {
			e.setCancelled(true);
			return;
		}
		e.setCancelled(true);
		// Clicks in the player's bottom inventory are cancelled here but select nothing.
		if (!e.getClickedInventory().equals(p.getOpenInventory().getTopInventory())) {
			return;
		}

		ItemMeta meta = e.getCurrentItem().getItemMeta();
		String name = meta.getDisplayName();

		List<BoxsMachine> owned = DataManager.getOwnedBox(p);
		BoxsMachine cage = BoxsManager.get().getBox(ChatColor.stripColor(name));
		if (cage == null) {
			p.closeInventory();
			return;
		}
		if (owned.contains(cage)) {
			DataManager.setBox(p.getUniqueId(), cage);
			ChatManager.get().sendPerfixMessages(p,
					Messages.getConfig().getString("box.select").replaceAll("<box_name>", cage.getName() + ""));
			p.closeInventory();
			return;
		}
		ChatManager.get().sendPerfixMessages(p,
				Messages.getConfig().getString("box.not-have").replaceAll("<box_name>", cage.getName() + ""));
		p.closeInventory();
	}

	/**
	 * In the vote hub, slot 2 opens the chest vote, slot 4 the end vote and slot 6 the time vote.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvVoteGameMenu(InventoryClickEvent e) {
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("vote.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			switch (e.getSlot()) {
			case 2:
				p.closeInventory();
				VoteChestMenu.create(p);
				break;
			case 4:
				p.closeInventory();
				VoteEndMenu.create(p);
				break;
			case 6:
				p.closeInventory();
				VoteTimeMenu.create(p);
				break;
			}

		}
	}

	/**
	 * Slot 2 casts chest vote 1, labelled "Normal", and slot 6 casts vote 2, labelled "Insane".
	 * Both need the dxsw.vote.chest permission.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvChestGameMenu(InventoryClickEvent e) {
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("chest.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			switch (e.getSlot()) {
			case 2:
				// A return inside the switch ends the whole handler. The menu is closed and the
				// vote is not recorded.
				if (!p.hasPermission("dxsw.vote.chest")) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				// A player already in maxVote has voted once in this menu, so a second click of
				// either option is refused. The stored value is only a marker, because only the
				// key is checked.
				if (VoteChestMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.chest.error"));
					p.closeInventory();
					return;
				}
				// The player is marked in maxVote before addVote records the vote. This order
				// keeps a player from voting twice for any option in this menu.
				VoteChestMenu.maxVote.put(p, 1);
				VoteChestMenu.addVote(p, 1);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.chest.success").replaceAll("<type>", "Normal"));
				p.closeInventory();
				break;
			case 6:
				if (!p.hasPermission("dxsw.vote.chest")) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				if (VoteChestMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.chest.error"));
					p.closeInventory();
					return;
				}
				VoteChestMenu.maxVote.put(p, 1);
				VoteChestMenu.addVote(p, 2);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.chest.success").replaceAll("<type>", "Insane"));
				p.closeInventory();
				break;
			}

		}
	}

	/**
	 * End votes work like chest votes. Slot 2 casts 1 ("Dragon") and slot 6 casts 2 ("Run"), both
	 * gated by dxsw.vote.end and one vote per player through VoteEndMenu.maxVote.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvEndGameMenu(InventoryClickEvent e) {
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("end.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			switch (e.getSlot()) {
			case 2:
				if (!p.hasPermission("dxsw.vote.end")) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				if (VoteEndMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.end.error"));
					p.closeInventory();
					return;
				}
				VoteEndMenu.maxVote.put(p, 1);
				VoteEndMenu.addVote(p, 1);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.end.success").replaceAll("<type>", "Dragon"));
				p.closeInventory();
				break;
			case 6:
				if (!p.hasPermission("dxsw.vote.end")) {
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				if (VoteEndMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.end.error"));
					p.closeInventory();
					return;
				}
				VoteEndMenu.maxVote.put(p, 1);
				VoteEndMenu.addVote(p, 2);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.end.success").replaceAll("<type>", "Run"));
				p.closeInventory();
				break;
			}

		}
	}

	/**
	 * The time vote has three options: slot 2 casts 1 ("Day"), slot 4 casts 2 ("Sunset") and slot
	 * 6 casts 3 ("Night"). All need dxsw.vote.time, and VoteTimeMenu.maxVote allows one vote per
	 * player.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvTimeGameMenu(InventoryClickEvent e) {
		String nameinv = ChatColor.translateAlternateColorCodes('&',
				VariablesConfig.getConfig().getString("time.name"));
		String menuName = ChatColor.stripColor(nameinv);
		if (ChatColor.stripColor(e.getInventory().getName()).equals(menuName)) {
			if (e.getCurrentItem() == null || e.getSlotType() == null
					|| e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				return;
			}
			if (!e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
				return;
			}
			e.setCancelled(true);
			Player p = (Player) e.getWhoClicked();

			switch (e.getSlot()) {
			case 2:
				if (!p.hasPermission("dxsw.vote.time")) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				// One maxVote entry blocks every time option, so a player who voted Day cannot
				// later vote Night.
				if (VoteTimeMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.time.error"));
					p.closeInventory();
					return;
				}
				VoteTimeMenu.maxVote.put(p, 1);
				VoteTimeMenu.addVote(p, 1);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.time.success").replaceAll("<type>", "Day"));
				p.closeInventory();
				break;
			case 4:
				if (!p.hasPermission("dxsw.vote.time")) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				if (VoteTimeMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.time.error"));
					p.closeInventory();
					return;
				}
				VoteTimeMenu.maxVote.put(p, 1);
				VoteTimeMenu.addVote(p, 2);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.time.success").replaceAll("<type>", "Sunset"));
				p.closeInventory();
				break;
			case 6:
				if (!p.hasPermission("dxsw.vote.time")) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.permission"));
					p.closeInventory();
					return;
				}
				if (VoteTimeMenu.maxVote.containsKey(p)) {
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("vote.time.error"));
					p.closeInventory();
					return;
				}
				VoteTimeMenu.maxVote.put(p, 1);
				VoteTimeMenu.addVote(p, 3);
				ChatManager.get().sendPerfixMessages(p,
						Messages.getConfig().getString("vote.time.success").replaceAll("<type>", "Night"));
				p.closeInventory();
				break;
			}

		}
	}

	/**
	 * This handler has no title check and applies to any click by a player whose game is waiting
	 * or starting. It protects the items placed in the configured settings and leave slots.
	 */
	@EventHandler
	public void ClickInventoryItems(InventoryClickEvent e) {

		Player player = (Player) e.getWhoClicked();
		// When the player is in no game, the result is null. The null check below stops the
		// getState calls from running in that case.
		Game game = GameManager.get().getGame(player);

		if (GameManager.get().getGame(player) != null
				&& (game.getState() == State.WAITING
				|| game.getState() == State.STARTING)) {
			// && binds tighter than ||, so a crafting inventory passes on its type alone. A player
			// inventory also needs a slot type and an item that is not AIR.
			if (e.getInventory().getType().equals(InventoryType.CRAFTING)
					|| e.getInventory().getType().equals(InventoryType.PLAYER)
					&& e.getSlotType() != null && e.getCurrentItem() != null
					&& !e.getCurrentItem().getType().equals(Material.AIR)) {
				// The clicked slot is compared with the configured slots for the settings and
				// leave items. If a key is missing, Bukkit's getInt returns 0, so slot 0 would be
				// protected. A matching click is cancelled so the item cannot be moved during the
				// lobby phase.
				if (e.getSlot() == CloudSkyWars.get().getConfig()
						.getInt("gameItems.settings.slot")) {
					e.setCancelled(true);
				} else if (e.getSlot() == CloudSkyWars.get().getConfig()
						.getInt("gameItems.leave.slot")) {
					e.setCancelled(true);
				}
			}
		}
	}
}
