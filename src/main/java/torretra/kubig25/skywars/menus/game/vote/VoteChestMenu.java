/*
 * Opens a 9-slot vote menu with a chest item and an ender chest item, and keeps each player's
 * chosen number in a static map. Every caller shares the same map, so a vote recorded from one
 * place is read back from any other.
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

public class VoteChestMenu {
    
    /**
     * Keyed by Player and never cleared in this class, so a vote stays until other code removes
     * it.
     */
    public static HashMap<Player, Integer> vote = new HashMap<>();
    public static HashMap<Player, Integer> maxVote = new HashMap<>();
    
    public static void create(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("chest.name")));
        
        ItemStack normal = new ItemStack(Material.CHEST);
        ItemMeta meta_normal = normal.getItemMeta();
        meta_normal.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("chest.chest-normal.name")));
        List<String> normal_lore = new ArrayList<String>();
        normal_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("chest.chest-normal.lore")));
        meta_normal.setLore(normal_lore);
        normal.setItemMeta(meta_normal);
        // Slots 2 and 6 sit symmetrically, two places either side of the centre slot 4.
        inv.setItem(2, normal);
        
        ItemStack insane = new ItemStack(Material.ENDER_CHEST);
        ItemMeta meta_insane = insane.getItemMeta();
        meta_insane.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("chest.chest-insane.name")));
        List<String> insane_lore = new ArrayList<String>();
        insane_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("chest.chest-insane.lore")));
        meta_insane.setLore(insane_lore);
        insane.setItemMeta(meta_insane);
        inv.setItem(6, insane);
        
        p.openInventory(inv);
    }
    
    /**
     * put replaces any earlier value, so each player holds one vote; voting 1 and then 2 leaves 2.
     */
    public static void addVote(Player p, int i) {
        
        vote.put(p, i);
    }
    
    /**
     * Unboxing the stored Integer throws NullPointerException for a player with no recorded vote,
     * so addVote must come first or callers must check the map.
     */
    public static int getVote(Player p) {
        
        return vote.get(p);
    }
}
