/*
 * Opens a 9-slot vote menu offering a dragon egg and a gravel item, named from the end section of
 * the variables config. Each player's choice is kept as a number in a static map that every caller
 * shares, and addVote must run before getVote for that player.
 */
package torretra.kubig25.skywars.menus.game.vote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.config.VariablesConfig;

public class VoteEndMenu implements Listener {
    
    /**
     * Shared across every caller and never cleared here, so entries outlive a single menu opening.
     */
    public static HashMap<Player, Integer> vote = new HashMap<>();
    public static HashMap<Player, Integer> maxVote = new HashMap<>();
    
    @SuppressWarnings("deprecation")
	public static void create(Player p) {
        Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("end.name")));
        
        ItemStack dragon = new ItemStack(Material.DRAGON_EGG);
        ItemMeta meta_dragon = dragon.getItemMeta();
        meta_dragon.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("end.dragon.name")));
        List<String> dragon_lore = new ArrayList<String>();
        dragon_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("end.dragon.lore")));
        meta_dragon.setLore(dragon_lore);
        dragon.setItemMeta(meta_dragon);
        // The two choices sit at slots 2 and 6, evenly placed around the centre slot 4 of the
        // single row.
        inv.setItem(2, dragon);
        
        ItemStack runner = new ItemStack(Material.GRAVEL);
        ItemMeta meta_runner = runner.getItemMeta();
        meta_runner.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("end.runner.name")));
        List<String> runner_lore = new ArrayList<String>();
        runner_lore.add(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("end.runner.lore")));
        meta_runner.setLore(runner_lore);
        runner.setItemMeta(meta_runner);
        inv.setItem(6, runner);
        
        p.openInventory(inv);
    }
    
    /**
     * Overwrites any earlier entry, so a player has one vote; choosing 2 then 1 leaves 1 stored.
     */
    public static void addVote(Player p, int i) {
        
        vote.put(p, i);
    }
    
    public static int getVote(Player p) {
        
        // Unboxing a missing entry throws NullPointerException, so this works only after addVote
        // has run for that player.
        return vote.get(p);
    }
}
