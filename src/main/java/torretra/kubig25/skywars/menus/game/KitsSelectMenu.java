/*
 * Builds and opens a per-player kit selection inventory from the kit config. Each top-level key
 * that the kit manager has registered becomes one item at that kit's slot, using the material
 * named in the config. Owned kits show their unlocked lore, and other kits show their locked lore
 * with the price filled in. A slot at or past the inventory size aborts the build with an error.
 */
package torretra.kubig25.skywars.menus.game;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.machine.KitsMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.util.Messages;

public class KitsSelectMenu {

	/**
	 * Loaded once with the class and used as the inventory size, so it counts slots; config edits
	 * after loading are not picked up.
	 */
	public static int rows = VariablesConfig.getConfig().getInt("kits.game.rows");

	public static void create(Player p) {
		
		Inventory inv = Bukkit.createInventory(null, rows, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("kits.game.name")));
		
		for (String configName : KitsConfig.getConfig().getKeys(false)) {
			// A kit created but not yet saved is not registered, so it is not shown.
			if (KitsManager.get().getKit(configName) == null) continue;
			
            int i = KitsManager.get().getKit(configName).getSlots();
			
			// The icon is a bare material name such as "IRON_SWORD" with no data value; an unknown
			// name throws IllegalArgumentException from valueOf.
			ItemStack item = new ItemStack(Material.valueOf(KitsConfig.getConfig().getString(configName + ".icon")));
		    ItemMeta meta = item.getItemMeta();
		    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5" + configName));
		    String name = meta.getDisplayName();
		    List<String> locked = KitsConfig.getConfig().getStringList(configName + ".description.locked");
		    List<String> unlocked = KitsConfig.getConfig().getStringList(configName + ".description.unlocked");
		    List<KitsMachine> owned = DataManager.getOwnedKits(p);
		    // Stripping the "&5" colour from the display name yields configName again for plain
		    // names, so this matches the kit checked above.
		    KitsMachine kit =  KitsManager.get().getKit(ChatColor.stripColor(name));
		    // Ownership is decided by the list's contains, which compares with equals against the
		    // player's owned kits.
		    if (owned.contains(kit)) {
		    	
		    	for (int l = 0; l < unlocked.size(); ++l) {
		    		
		    		unlocked.set(l, ChatColor.translateAlternateColorCodes('&', unlocked.get(l)));
		    	}
		    	meta.setLore(unlocked);
		    } else {
		    	
		    	for (int l = 0; l < locked.size(); ++l) {
		    		
		    		locked.set(l, ChatColor.translateAlternateColorCodes('&', locked.get(l)).replaceAll("<price>", "" + kit.getPrice()));
		    	}
		    	meta.setLore(locked);
		    }
		    item.setItemMeta(meta);
		    
		    // With rows 9, a kit at slot 9 fails here: the player gets error.slot-kit with
		    // <number> set to 9, the menu closes and later keys are not processed.
		    if (i >= rows) {
		    	
		    	ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.slot-kit").replaceAll("<number>", rows + ""));
		    	p.closeInventory();
		    	
		    	break;
		    }

		    inv.setItem(i, item);
		    // Opening happens after each placed item, so an empty or unregistered kit config never
		    // opens the menu.
		    p.openInventory(inv);
		}
	}
}
