package torretra.kubig25.skywars.manager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.machine.BoxsMachine;

public class BoxsManager
{
	/**
	 * Like KitsManager, creating this does not load cages. load() must run before getBox finds
	 * anything.
	 */
	private static BoxsManager bm = new BoxsManager();
	private ArrayList<BoxsMachine> boxs = new ArrayList<>();

	public static BoxsManager get()
	{
		if(bm == null)
		{
			bm = new BoxsManager();
		}

		return bm;
	}

	/**
	 * One failing cage entry is logged and skipped. Calling load again appends duplicates.
	 */
	public void load()
	{
		for(String configName : BoxsConfig.getConfig().getKeys(false))
		try
		{
			BoxsMachine box = new BoxsMachine(configName);
			this.boxs.add(box);
		}
		catch(Exception e)
		{
			Bukkit.getServer().getLogger().severe("Error while loading box " + configName + ": " + e);
		}
	}

	public void addBox(BoxsMachine box)
	{
		this.boxs.add(box);
	}

	/**
	 * Case-insensitive lookup that returns null when no cage matches.
	 */
	public BoxsMachine getBox(String name)
	{
		for(BoxsMachine box : this.boxs)
		{
			if(box.getName().equalsIgnoreCase(name))
			{
				return box;
			}
		}

		return null;
	}

	/**
	 * Builds the cage around the spawn. Each "x,y,z,TYPE,data" line that /swbox save stored was
	 * taken where the builder stood at 0, 1, 0, so its block goes to the spawn's block plus x, y, z.
	 */
	@SuppressWarnings("deprecation")
	public void setBox(Location loc, String name)
	{
		for(String line : BoxsConfig.getConfig().getStringList(name + ".box"))
		{
			String[] part = line.split(",");
			Block block = this.getBlock(loc, part);
			block.setType(Material.valueOf(part[3]));
			block.setData(Byte.parseByte(part[4]));
		}
	}

	/**
	 * Sets every block that setBox placed back to air.
	 */
	public void removeBox(Location loc, String name)
	{
		for(String line : BoxsConfig.getConfig().getStringList(name + ".box"))
		{
			this.getBlock(loc, line.split(",")).setType(Material.AIR);
		}
	}

	private Block getBlock(Location loc, String[] part)
	{
		return loc.getWorld().getBlockAt(loc.getBlockX() + Integer.parseInt(part[0]), loc.getBlockY() + Integer.parseInt(part[1]), loc.getBlockZ() + Integer.parseInt(part[2]));
	}
}
