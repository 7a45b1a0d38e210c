/*
 * Holds one shop box read from BoxsConfig under the given key: its display name, icon, cost and
 * slot, plus a permission node built from that key.
 */
package torretra.kubig25.skywars.machine;

import torretra.kubig25.skywars.config.BoxsConfig;

public class BoxsMachine
{
	private String name;
	private String icon;
	private String permission;
	private int price;
	private String type;
	private int slot;
	
	public BoxsMachine(String name)
	{
		this.name = BoxsConfig.getConfig().getString(name + ".name");
		this.icon = BoxsConfig.getConfig().getString(name + ".icon");
		this.price = BoxsConfig.getConfig().getInt(name + ".cost");
		this.slot = BoxsConfig.getConfig().getInt(name + ".slot");
		// Built from the key passed in, not from the display name read above, so key "gold" gives
		// "cdsw.shop.box.gold".
		this.permission = "cdsw.shop.box." + name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public String getPermission()
	{
		return this.permission;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public int getPrice()
	{
		return this.price;
	}
	
	public int getSlot()
	{
		return this.slot;
	}
	
	public String getIcon()
	{
		return this.icon;
	}
}
