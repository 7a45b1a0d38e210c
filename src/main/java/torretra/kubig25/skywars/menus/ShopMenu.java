/*
 * Opens a nine-slot menu for the given player with a glass item in slot 2 and an iron sword in
 * slot 6. Its title and item texts are read from the "lobby." keys of VariablesConfig, with '&'
 * codes turned into color codes.
 */
package torretra.kubig25.skywars.menus;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.config.VariablesConfig;

public class ShopMenu {
	
	public static void create(Player p) {
		// The inventory is created without a holder, and its title comes from "lobby.name".
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("lobby.name")));
		
		ItemStack glass = new ItemStack(Material.GLASS);
		ItemMeta glassmeta = glass.getItemMeta();
		glassmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("lobby.glass.name")));
		ArrayList<String> glasslore = new ArrayList<String>();
		glasslore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("lobby.glass.lore")));
		glassmeta.setLore(glasslore);
	    // Edits to the meta apply to the item only after this set call.
	    glass.setItemMeta(glassmeta);
		// Slot indexes run 0 to 8 in a nine-slot inventory, so slots 2 and 6 put the two items
		// symmetrically apart. The rest stay empty.
		inv.setItem(2, glass);
		
		ItemStack kits = new ItemStack(Material.IRON_SWORD);
		ItemMeta kitsmeta = kits.getItemMeta();
		kitsmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("lobby.sword.name")));
		ArrayList<String> kitslore = new ArrayList<String>();
		kitslore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("lobby.sword.lore")));
		kitsmeta.setLore(kitslore);
	    kits.setItemMeta(kitsmeta);
		inv.setItem(6, kits);
		
		p.openInventory(inv);
	}
	
}
