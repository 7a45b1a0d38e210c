/*
 * Shows a chest menu of the registered cages, each icon at its configured slot. An owned cage gets
 * a glinting "bought" lore; any other cage gets a "locked" lore with its price filled in. create
 * builds and opens the menu, then update schedules updateInventory every second to rebuild the
 * icons into that same inventory, so ownership changes show without reopening. The static name and
 * rows, read from the variables config, are shared by both passes: name is the title they create
 * and then match, and rows is the inventory size and the bound every slot must stay below.
 */
package torretra.kubig25.skywars.menus.lobby;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitScheduler;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.machine.BoxsMachine;
import torretra.kubig25.skywars.manager.BoxsManager;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.util.Messages;

public class BoxsShopMenu {
	
	/**
	 * Overwritten on each open, so it holds only the id of the most recently scheduled refresh
	 * task of any player.
	 */
	static int taskID;
	public static String name = VariablesConfig.getConfig().getString("boxs.lobby.name");
	public static int rows = VariablesConfig.getConfig().getInt("boxs.lobby.rows");
	public static void create(Player p) {
		// Bukkit needs this size to be a multiple of 9, so rows holds a slot count, for example 27
		// for three rows.
		Inventory inv = Bukkit.createInventory(null, rows, ChatColor.translateAlternateColorCodes('&', name));

		for (String configName : BoxsConfig.getConfig().getKeys(false)) {
			// A cage created but not yet saved is not registered, so it is not shown.
			if (BoxsManager.get().getBox(configName) == null) continue;
			int i = BoxsManager.get().getBox(configName).getSlot();
			
			// The icon must be "MATERIAL,data": icon[0] a Material enum name and icon[1] a byte (-128
			// to 127), or this throws.
			String[] icon = BoxsManager.get().getBox(configName).getIcon().split(",");
			ItemStack item = new ItemStack(Material.valueOf(icon[0]),  1, Byte.valueOf(icon[1]));
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5" + configName));
		
			// Translating then stripping gives back the config key, for example "Glass" becomes
			// "§5Glass" and then "Glass", so the cage is looked up by its key.
			String name = meta.getDisplayName();
			BoxsMachine cage = BoxsManager.get().getBox(ChatColor.stripColor(name));
			List<String> locked = BoxsConfig.getConfig().getStringList(configName + ".description.locked");
			List<String> bought = BoxsConfig.getConfig().getStringList(configName + ".description.bought");

			List<BoxsMachine> owned = DataManager.getOwnedBox(p);


			if(owned.contains(cage)) {			
				
				for (int l = 0; l < bought.size(); l++) {
				  
				 // The glint is added once per lore line, so an owned cage with an empty bought
				 // list shows no glint.
				 meta.addEnchant(Enchantment.DURABILITY, 1, true);
				 bought.set(l, ChatColor.translateAlternateColorCodes('&', bought.get(l)));
						 
				}
				meta.setLore(bought);
						

			}else {
				for (int l = 0; l < locked.size(); l++) { 
				   
				    // Example: "&7Price: <price>" with a price of 500 becomes "§7Price: 500".
				    locked.set(l, ChatColor.translateAlternateColorCodes('&', locked.get(l))
				    		.replaceAll("<price>", cage.getPrice() + ""));
				}
				meta.setLore(locked);
			}
			item.setItemMeta(meta);
			// The check comes after the item is built; with rows 27, slot 27 sends error.slot-box
			// with <number> set to 27, and the return leaves the menu unopened and no task
			// started.
			if (i >= rows) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.slot-box").replaceAll("<number>", rows+ ""));
				p.closeInventory();
				return;
			}			
			inv.setItem(i, item);
		}
		// Opening before scheduling lets the first run, which has no delay, find this title.
		p.openInventory(inv);
		update(inv, p);
}
	
	private static void update(final Inventory inv, final Player p) {
		BukkitScheduler sh = Bukkit.getServer().getScheduler();
		// Runs on the main thread every 20 ticks (one second), starting at once, until
		// updateInventory returns false.
		// Each task keeps its own id, so it cancels itself and not another player's task.
		final int[] ownID = new int[1];
		ownID[0] = taskID = sh.scheduleSyncRepeatingTask(CloudSkyWars.get(), new Runnable() {
		@Override
		public void run() {
			if (!updateInventory(inv, p)) {
				Bukkit.getScheduler().cancelTask(ownID[0]);
				return;
				}
			}
		}, 0, 20);

		}
	
	protected static boolean updateInventory(Inventory inv, Player p) {
		// Rebuilds every icon and returns true only while the player's open menu bears this
		// menu's title. Otherwise it returns false, which cancels the task.
		if (p.getOpenInventory().getTopInventory().getTitle().contains(ChatColor.translateAlternateColorCodes('&', name))) {
			for (String configName : BoxsConfig.getConfig().getKeys(false)) {
				if (BoxsManager.get().getBox(configName) == null) continue;
				
				int i = BoxsManager.get().getBox(configName).getSlot();
				
				String[] icon = BoxsManager.get().getBox(configName).getIcon().split(",");
				ItemStack item = new ItemStack(Material.valueOf(icon[0]),  1, Byte.valueOf(icon[1]));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5" + configName));
			
				String name = meta.getDisplayName();
				BoxsMachine cage = BoxsManager.get().getBox(ChatColor.stripColor(name));
				List<String> locked = BoxsConfig.getConfig().getStringList(configName + ".description.locked");
				List<String> bought = BoxsConfig.getConfig().getStringList(configName + ".description.bought");

				// Ownership is read again on every run, so a purchase shows within a second.
				List<BoxsMachine> owned = DataManager.getOwnedBox(p);


				if(owned.contains(cage)) {			
					
					for (int l = 0; l < bought.size(); l++) {
					  
					 meta.addEnchant(Enchantment.DURABILITY, 1, true);
					 bought.set(l, ChatColor.translateAlternateColorCodes('&', bought.get(l)));
							 
					}
					meta.setLore(bought);
							

				}else {
					for (int l = 0; l < locked.size(); l++) { 
					   
					    locked.set(l, ChatColor.translateAlternateColorCodes('&', locked.get(l))
					    		.replaceAll("<price>", cage.getPrice() + ""));
					}
					meta.setLore(locked);
				}
				item.setItemMeta(meta);
				if (i >= rows) {
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.slot-box").replaceAll("<number>", rows+ ""));
					p.closeInventory();
					// Unlike create, this breaks and still returns true; once the closed menu no
					// longer matches the title check on a later run, the task is cancelled.
					break;
				}			
				inv.setItem(i, item);
						
						
				}
				return true;
			}
			return false;
		}

}
