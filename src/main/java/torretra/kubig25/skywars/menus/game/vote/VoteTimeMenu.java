/*
 * Opens a 9-slot vote menu with three stained clay items, each with its own name and lore from the
 * time section of the variables config. Votes are stored per player as numbers in a static map
 * that every caller shares, with addVote writing and getVote reading. A later vote replaces the
 * earlier one, and reading a player who never voted fails.
 */
package torretra.kubig25.skywars.menus.game.vote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.config.VariablesConfig;

public class VoteTimeMenu {
	
	/**
	 * Shared by every caller and not cleared in this class, so a player's entry persists until
	 * other code removes it.
	 */
	public static HashMap<Player, Integer> vote = new HashMap<>();
    public static HashMap<Player, Integer> maxVote = new HashMap<>();
    
    @SuppressWarnings("deprecation")
	public static void create(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.name")));
        
        // All three items are STAINED_CLAY, told apart only by the damage value given here, 4, 1
        // and 7, which selects the clay variant shown.
        ItemStack day = new ItemStack(Material.STAINED_CLAY, 1, (short) 4);
        ItemMeta meta_day = day.getItemMeta();
        meta_day.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.time-day.name")));
        List<String> day_lore = new ArrayList<String>();
        day_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.time-day.lore")));
        meta_day.setLore(day_lore);
        day.setItemMeta(meta_day);
        // Items fill slots 2, 4 and 6, leaving one empty slot between neighbours and centring the
        // middle one in the row.
        inv.setItem(2, day);
        
        ItemStack sunset = new ItemStack(Material.STAINED_CLAY, 1, (short) 1);
        ItemMeta meta_sunset = sunset.getItemMeta();
        meta_sunset.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.time-sunset.name")));
        List<String> sunset_lore = new ArrayList<String>();
        sunset_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.time-sunset.lore")));
        meta_sunset.setLore(sunset_lore);
        sunset.setItemMeta(meta_sunset);
        inv.setItem(4, sunset);
        
        ItemStack night = new ItemStack(Material.STAINED_CLAY, 1, (short) 7);
        ItemMeta meta_night = night.getItemMeta();
        meta_night.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.time-night.name")));
        List<String> night_lore = new ArrayList<String>();
        night_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("time.time-night.lore")));
        meta_night.setLore(night_lore);
        night.setItemMeta(meta_night);
        inv.setItem(6, night);
        
        p.openInventory(inv);
    }
    
    public static void addVote(Player p, int i) {
        
        // put replaces the previous value, so voting 1 and then 3 leaves 3 as the player's only
        // vote.
        vote.put(p, i);
    }
    
    public static int getVote(Player p) {
        
        // The Integer is unboxed on return, so a player with no entry causes a
        // NullPointerException here.
        return vote.get(p);
    }

}
