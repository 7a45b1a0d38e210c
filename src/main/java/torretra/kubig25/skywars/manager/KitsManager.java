/*
 * Holds the loaded kits and looks them up by name. The constructor does not call load, so lookups
 * find nothing until it is called. load turns each top-level KitsConfig key into a KitsMachine,
 * logs and skips keys that fail, and appends without clearing, so repeated calls duplicate
 * entries.
 */
package torretra.kubig25.skywars.manager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.machine.KitsMachine;

public class KitsManager
{
	private static KitsManager km = new KitsManager();
	private ArrayList<KitsMachine> kits = new ArrayList<>();
	

	
	public static KitsManager get()
	{
		if(km == null)
		{
			km = new KitsManager();
		}
                
		return km;
	}
	
	public void load()
	{
		for(String configName : KitsConfig.getConfig().getKeys(false))
		try
		{
			KitsMachine kit = new KitsMachine(configName);
                        this.kits.add(kit);
		}
		catch(Exception e)
		{
			Bukkit.getServer().getLogger().severe("Error while loading kit " + configName + ": " + e);
		}
		
	}
	
	public void addKit(KitsMachine kit)
	{
		this.kits.add(kit);
	}
	
	/**
	 * Case-insensitive; returns the first match, or null if there is none, so duplicate names
	 * resolve to the earliest.
	 */
	public KitsMachine getKit(String name)
	{
		for(KitsMachine kit : this.kits)
		{
			if(kit.getName().equalsIgnoreCase(name))
			{
				return kit;
			}
		}
		
		return null;
	}
	
	public boolean isKit(String name)
	{
		if(getKit(name) != null)
		{
			return true;
		}
                
		return false;
	}
	
	public ArrayList<KitsMachine> getKits()
	{
		return this.kits;
	}
        
        /**
         * Adds to the current inventory without clearing it; addItem's leftovers are not used, so
         * items that do not fit are not given.
         */
        public void giveKit(Player player, KitsMachine kit)
        {
            PlayerInventory inventory = player.getInventory();
            for(ItemStack item: kit.getContents())
            {
                inventory.addItem(item);
            }
    }
        

}
