/*
 * Turns one-line item specs from the config into ItemStacks for chests and kits, and adds or
 * removes the lobby shop item. parseItemChest also leaves the parsed chance in a static field.
 * itemLobby keeps the built shop stack in a static field so that removeitemlobby can take it back
 * out later.
 */
package torretra.kubig25.skywars.util;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.PluginConfig;

public class ItemUtil {
	/**
	 * Written by each parseItemChest call; read it right after the call, because the next parse
	 * overwrites it.
	 */
	public static int chance;
	/**
	 * The last shop stack given out; removeitemlobby can only remove it after itemLobby has built
	 * it.
	 */
	public static ItemStack shop;
	  
	// Format: "<chance> <material> <amount> [data:<n>] [<ENCHANT>:<level> ...]"
	@SuppressWarnings("deprecation")
	public static ItemStack parseItemChest(String text) {
		String[] parts = text.split(" ");
	    
		ItemStack item = new ItemStack(Material.valueOf(parts[1].toUpperCase()), Integer.parseInt(parts[2]));
		// Every later token is checked. A "data:" token rebuilds the item, dropping enchantments
		// added from earlier tokens, so data has to come before the enchantments.
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].startsWith("data:")) {
				short data = Short.parseShort(parts[i].replace("data:", ""));
				item = new ItemStack(Material.valueOf(parts[1].toUpperCase()), Integer.parseInt(parts[2]), data);
			}
		     
			for (Enchantment enchantment : Enchantment.values()) {
				if (parts[i].toUpperCase().startsWith(enchantment.getName().toUpperCase())) {
					// The level is found by removing "NAME:" in upper case, so the token must be
					// written in upper case. For example, "50 DIAMOND_SWORD 1 DAMAGE_ALL:2" gives
					// one sword with DAMAGE_ALL level 2 and a chance of 50.
					String level = parts[i].replace(enchantment.getName().toUpperCase() + ":", "");
					item.addUnsafeEnchantment(enchantment, Integer.parseInt(level));
				}
			} 
		} 
	    
		ItemUtil.chance = Integer.parseInt(parts[0]);
		return item;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack parseItemKit(String text) {
		String[] parts = text.split(" ");
	    
		ItemStack item = new ItemStack(Material.valueOf(parts[0].toUpperCase()), Integer.parseInt(parts[1]));
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].startsWith("data:")) {
				short data = Short.parseShort(parts[i].replace("data:", ""));
				item = new ItemStack(Material.valueOf(parts[0].toUpperCase()), Integer.parseInt(parts[1]), data);
			}
		     
			for (Enchantment enchantment : Enchantment.values()) {
				if (parts[i].toUpperCase().startsWith(enchantment.getName().toUpperCase())) {
					String level = parts[i].replace(enchantment.getName().toUpperCase() + ":", "");
					item.addUnsafeEnchantment(enchantment, Integer.parseInt(level));
				}
			} 
		} 
		return item;
	}
	
	public static void itemLobby(Player p) {
		if (PluginConfig.disableShop()) {
			return;
		}
		// The item is rebuilt from the config on every call, so the name, lore and slot follow the
		// current settings.
		ItemUtil.shop = new ItemStack(Material.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.shop.item")));
		ItemMeta meta = ItemUtil.shop.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', CloudSkyWars.get().getConfig().getString("gameItems.shop.name")));
		List<String> lore = CloudSkyWars.get().getConfig().getStringList("gameItems.shop.lore");
		// Replaces each line in place in the list that was read, translating '&' colour codes
		// before the lore is set.
		for (int l = 0; l < lore.size(); l++) {
			lore.set(l, ChatColor.translateAlternateColorCodes('&', lore.get(l)));
		}
		meta.setLore(lore);
		ItemUtil.shop.setItemMeta(meta);
		p.getInventory().setItem(CloudSkyWars.get().getConfig().getInt("gameItems.shop.slot"), ItemUtil.shop);
	}
	
	public static void removeitemlobby(Player p) {
		if (PluginConfig.disableShop()) {
			return;
		}
		// Takes out the inventory stacks that match the stored shop stack.
		p.getInventory().remove(ItemUtil.shop);
	}
}
