/*
 * Builds one kit from KitsConfig under the given key: its display name, cost, slot and icon, a
 * permission node built from the key, and an item list. Each line of the .contents string list is
 * parsed by ItemUtil.parseItemKit and wrapped in a new ItemStack, in list order.
 */
package torretra.kubig25.skywars.machine;

import java.util.ArrayList;

import org.bukkit.inventory.ItemStack;

import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.util.ItemUtil;

public class KitsMachine
{
	private String name;
	private String icon;
	private int price;
	private int slot;
	private String permission;
	private ArrayList<ItemStack> contents = new ArrayList<ItemStack>();
	
	public KitsMachine(String name)
	{
		this.name = KitsConfig.getConfig().getString(name + ".name");
		this.price = KitsConfig.getConfig().getInt(name + ".cost");
		this.slot = KitsConfig.getConfig().getInt(name + ".slot");
		this.icon = KitsConfig.getConfig().getString(name + ".icon");
		// Uses the config key, not the display name, so key "archer" gives "cdsw.shop.kit.archer".
		this.permission = "cdsw.shop.kit." + name;
		this.contents = new ArrayList<ItemStack>();
		// An empty contents list gives a kit with no items.
		for (String f : KitsConfig.getConfig().getStringList(name + ".contents"))
		{
			this.contents.add(new ItemStack(ItemUtil.parseItemKit(f)));
		}
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public int getPrice()
	{
		return this.price;
	}
	
	public int getSlots()
	{
		return this.slot;
	}
	
	public String getIcon()
	{
		return this.icon;
	}
	
	public String getPermission()
	{
		return this.permission;
	}
	
	/**
	 * Returns the field itself, so a caller that changes the list changes this kit.
	 */
	public ArrayList<ItemStack> getContents()
	{
		return this.contents;
	}
}
