/*
 * Opens a 27-slot menu holding two buttons, a redstone block and an emerald block, whose titles,
 * names and lore come from the leave section of the variables config.
 */
package torretra.kubig25.skywars.menus.game;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.config.VariablesConfig;

public class LeaveMenu {

	public static void create(Player p) {
        // Config values are read on every call, so edits appear the next time the menu opens.
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("leave.name")));
        
        ItemStack redstone = new ItemStack(Material.REDSTONE_BLOCK);
        ItemMeta redstoneMeta = redstone.getItemMeta();
        redstoneMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("leave.redstone.name")));
        List<String> redstoneLore = new ArrayList<String>();
        // Lore comes from a single config string, so it always shows as exactly one line.
        redstoneLore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("leave.redstone.lore")));
        redstoneMeta.setLore(redstoneLore);
        redstone.setItemMeta(redstoneMeta);
        // Slot 11 is third from the left in the middle of the three rows; the emerald at 15
        // mirrors it as third from the right.
        inv.setItem(11, redstone);
        
        ItemStack emerald = new ItemStack(Material.EMERALD_BLOCK);
        ItemMeta emeraldMeta = emerald.getItemMeta();
        emeraldMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("leave.emerald.name")));
        List<String> emeraldLore = new ArrayList<String>();
        emeraldLore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("leave.emerald.lore")));
        emeraldMeta.setLore(emeraldLore);
        emerald.setItemMeta(emeraldMeta);
        inv.setItem(15, emerald);
        
        p.openInventory(inv);
	}
}
