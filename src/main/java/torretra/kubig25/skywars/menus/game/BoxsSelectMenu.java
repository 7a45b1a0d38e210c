/*
 * Builds and opens a per-player cage selection inventory from the cage config. Each top-level
 * config key that the box manager has registered becomes one item at that cage's own slot. The
 * item's icon comes from the cage, and its lore depends on whether the player owns the cage.
 * Locked lore has the cage price filled in, while unlocked lore only gets colour codes translated.
 * A slot beyond the inventory size stops the build and shows an error.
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

import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.machine.BoxsMachine;
import torretra.kubig25.skywars.manager.BoxsManager;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.util.Messages;

public class BoxsSelectMenu {
	
	/**
	 * Read once when the class loads and passed as the inventory size, so it counts slots rather
	 * than rows; later config edits are not seen by this field.
	 */
	public static int rows = VariablesConfig.getConfig().getInt("boxs.game.rows");

	public static void create(Player p) {
		
		Inventory inv = Bukkit.createInventory(null, rows, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("boxs.game.name")));
		
		for (String configName : BoxsConfig.getConfig().getKeys(false)) {
			// A cage created but not yet saved is not registered, so it is not shown.
			if (BoxsManager.get().getBox(configName) == null) continue;
			
            int i = BoxsManager.get().getBox(configName).getSlot();
			
			// The icon text is "material,data", for example "GLASS,5" gives material GLASS and
			// data 5; text without a comma throws at icon[1], and an unknown name throws from
			// valueOf.
			String[] icon = BoxsManager.get().getBox(configName).getIcon().split(",");
						
			ItemStack item = new ItemStack(Material.valueOf(icon[0]), 1, Byte.valueOf(icon[1])); 
		    ItemMeta meta = item.getItemMeta();
		    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5" + configName));
		    String name = meta.getDisplayName();
		    List<String> locked = BoxsConfig.getConfig().getStringList(configName + ".description.locked");
		    List<String> unlocked = BoxsConfig.getConfig().getStringList(configName + ".description.unlocked");
		    List<BoxsMachine> owned = DataManager.getOwnedBox(p);
		    // For a plain name, stripping colour from the "&5"-prefixed display name gives back
		    // configName, so this is the same cage looked up above.
		    BoxsMachine cage =  BoxsManager.get().getBox(ChatColor.stripColor(name));
		    if (owned.contains(cage)) {
		    	
		    	for (int l = 0; l < unlocked.size(); ++l) {
		    		
		    		unlocked.set(l, ChatColor.translateAlternateColorCodes('&', unlocked.get(l)));
		    	}
		    	meta.setLore(unlocked);
		    } else {
		    	
		    	for (int l = 0; l < locked.size(); ++l) {
		    		
		    		// "<price>" holds no regex metacharacters, so replaceAll acts as a literal
		    		// replace here.
		    		locked.set(l, ChatColor.translateAlternateColorCodes('&', locked.get(l)).replaceAll("<price>", "" + cage.getPrice()));
		    	}
		    	meta.setLore(locked);
		    }
		    item.setItemMeta(meta);
		    
		    // With rows 27, a cage at slot 27 or 30 stops here: the player gets error.slot-box
		    // with <number> set to 27, the menu closes and the remaining keys are skipped.
		    if (i >= rows) {
		    	
		    	ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.slot-box").replaceAll("<number>", rows + ""));
		    	p.closeInventory();
		    	
		    	break;
		    }

		    inv.setItem(i, item);
		    // The inventory opens once per placed item, so if no key is registered the player sees
		    // nothing.
		    p.openInventory(inv);
		}
	}
}
