/*
 * Opens a nine-slot menu for one player with three items: a chest in slot 2, a compass in slot 4
 * and a clock in slot 6. Each item gets a display name and a single lore line from the "vote."
 * keys of VariablesConfig. The menu title comes from "vote.name", and '&' color codes are
 * translated in all of this text.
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

public class VoteMenu {
	
public static void create(Player p) {
		
		// The inventory has no holder, and its size of 9 gives slots 0 to 8.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.name")));
		
		ItemStack chest = new ItemStack(Material.CHEST);
		ItemMeta chestmeta = chest.getItemMeta();
		chestmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.chest.name")));
		ArrayList<String> chestlore = new ArrayList<String>();
		chestlore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.chest.lore")));
		chestmeta.setLore(chestlore);
	    // The meta is set back on the stack because edits to it are not applied until then.
	    chest.setItemMeta(chestmeta);
		inv.setItem(2, chest);
		
		ItemStack compass = new ItemStack(Material.COMPASS);
		ItemMeta compassmeta = compass.getItemMeta();
		compassmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.compass.name")));
		ArrayList<String> compasslore = new ArrayList<String>();
		compasslore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.compass.lore")));
		compassmeta.setLore(compasslore);
	    compass.setItemMeta(compassmeta);
		inv.setItem(4, compass);
		
		// Material.WATCH is the clock item's name in this Bukkit API.
		ItemStack clock = new ItemStack(Material.WATCH);
		ItemMeta clockmeta = clock.getItemMeta();
		clockmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.clock.name")));
		ArrayList<String> clocklore = new ArrayList<String>();
		clocklore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("vote.clock.lore")));
		clockmeta.setLore(clocklore);
	    clock.setItemMeta(clockmeta);
		// Items sit at 2, 4 and 6, evenly spaced around the center slot, and the other six slots
		// stay empty.
		inv.setItem(6, clock);
		
		p.openInventory(inv);
	}
}
