/*
 * Shows a chest menu of the registered kits, placing each kit's icon at its slot. The icon is a
 * plain material name under ".icon". An owned kit gets a glinting "bought" lore, and any other kit
 * gets a "locked" lore with its price. create builds and opens the inventory, and update then runs
 * updateInventory every 20 ticks to rebuild the icons in place until the player leaves the menu.
 * The static name is both the title set here and the title the refresh looks for, and rows is the
 * inventory size and the upper bound for each slot.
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
import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.machine.KitsMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.util.Messages;

public class KitsShopMenu {
	
	/**
	 * Holds only the id of the latest refresh task, overwritten on every open.
	 */
	static int taskID;
	public static String name = VariablesConfig.getConfig().getString("kits.lobby.name");
	public static int rows = VariablesConfig.getConfig().getInt("kits.lobby.rows");
	public static void create(Player p) {
		// Bukkit needs the size to be a multiple of 9, so rows is a slot count such as 54 for a
		// six-row chest.
		Inventory inv = Bukkit.createInventory(null, rows, ChatColor.translateAlternateColorCodes('&', name));

		for (String configName : KitsConfig.getConfig().getKeys(false)) {
			// A kit created but not yet saved is not registered, so it is not shown.
			if (KitsManager.get().getKit(configName) == null) continue;
			int i = KitsManager.get().getKit(configName).getSlots();
			
			// Material.valueOf throws if the icon is missing or is not an exact enum constant name
			// such as "DIAMOND_SWORD".
			ItemStack item = new ItemStack(Material.valueOf(KitsConfig.getConfig().getString(configName + ".icon")));
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5" + configName));
		
			// The name round-trips to the key with color codes removed: "Archer" becomes
			// "§5Archer" and back to "Archer", which getKit then finds.
			String name = meta.getDisplayName();
			List<String> locked = KitsConfig.getConfig().getStringList(configName + ".description.locked");
			List<String> bought = KitsConfig.getConfig().getStringList(configName + ".description.bought");

			List<KitsMachine> owned = DataManager.getOwnedKits(p);
			KitsMachine kit = KitsManager.get().getKit(ChatColor.stripColor(name));

			if(owned.contains(kit)) {			
				
				for (int l = 0; l < bought.size(); l++) {
				  
				 // Added on each pass of the loop, so the glint appears only when the bought
				 // description has at least one line.
				 meta.addEnchant(Enchantment.DURABILITY, 1, true);
				 bought.set(l, ChatColor.translateAlternateColorCodes('&', bought.get(l)));
						 
				}
				meta.setLore(bought);
						

			}else {
				for (int l = 0; l < locked.size(); l++) { 
				   
				    // For a price of 250, "&aCost: <price>" becomes "§aCost: 250".
				    locked.set(l, ChatColor.translateAlternateColorCodes('&', locked.get(l))
				    		.replaceAll("<price>", kit.getPrice() + ""));
				}
				meta.setLore(locked);
			}
			item.setItemMeta(meta);
			// Reached after the item is built: with rows 54, a slot of 54 or more sends
			// error.slot-kit with <number> as 54. It then closes the player's view and returns
			// before the menu is opened or refreshed.
			if (i >= rows) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.slot-kit").replaceAll("<number>", rows+ ""));
				p.closeInventory();
				return;
			}			
			inv.setItem(i, item);
		}
		// The menu is open before the zero-delay task first checks its title.
		p.openInventory(inv);
		update(inv, p);
}
	
	private static void update(final Inventory inv, final Player p) {
		BukkitScheduler sh = Bukkit.getServer().getScheduler();
		// Repeats every 20 ticks on the main thread until updateInventory returns false.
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
		// Returns true after a rebuild only while the player's open menu bears this menu's title;
		// false cancels the task.
		if (p.getOpenInventory().getTopInventory().getTitle().contains(ChatColor.translateAlternateColorCodes('&', name))) {
			for (String configName : KitsConfig.getConfig().getKeys(false)) {
				if (KitsManager.get().getKit(configName) == null) continue;
				
				int i = KitsManager.get().getKit(configName).getSlots();
				
				ItemStack item = new ItemStack(Material.valueOf(KitsConfig.getConfig().getString(configName + ".icon")));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5" + configName));
			
				String name = meta.getDisplayName();
				List<String> locked = KitsConfig.getConfig().getStringList(configName + ".description.locked");
				List<String> bought = KitsConfig.getConfig().getStringList(configName + ".description.bought");

				// Ownership is fetched on each run, so a kit bought while the menu is open gets
				// its bought lore within a second.
				List<KitsMachine> owned = DataManager.getOwnedKits(p);
				KitsMachine kit = KitsManager.get().getKit(ChatColor.stripColor(name));

				if(owned.contains(kit)) {			
					
					for (int l = 0; l < bought.size(); l++) {
					  
					 meta.addEnchant(Enchantment.DURABILITY, 1, true);
					 bought.set(l, ChatColor.translateAlternateColorCodes('&', bought.get(l)));
							 
					}
					meta.setLore(bought);
							

				}else {
					for (int l = 0; l < locked.size(); l++) { 
					   
					    locked.set(l, ChatColor.translateAlternateColorCodes('&', locked.get(l))
					    		.replaceAll("<price>", kit.getPrice() + ""));
					}
					meta.setLore(locked);
				}
				item.setItemMeta(meta);
				if (i >= rows) {
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.slot-kit").replaceAll("<number>", rows+ ""));
					p.closeInventory();
					// The loop stops but true is still returned; once the closed menu no longer
					// passes the title check, the task is cancelled.
					break;
				}			
				inv.setItem(i, item);
						
						
				}
				return true;
			}
			return false;
		}

}
