/*
 * Arena setup actions that write to GameConfig: each method stores one setting or a captured
 * player location under the arena name as key prefix, then saves the file straight away. create
 * seeds the defaults and builds the world through WorldUtil, and edit reopens that world. save
 * writes the world, reloads the config and has GameManager load again.
 */
package torretra.kubig25.skywars.machine;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.SpawnManager;
import torretra.kubig25.skywars.util.WorldUtil;

public class BuildMachine
{
	/**
	 * Single shared instance, created on the first get(); the class keeps no other state.
	 */
	private static BuildMachine bm;
	
	public static BuildMachine get()
	{
		if (bm == null)
		{
			bm = new BuildMachine();
		}
		
		return bm;
	}
	
	/**
	 * Defaults are written and saved first: mode normal, min 2, max 5, and the creating player as
	 * author. The teleport comes after world creation because Bukkit.getWorld finds only a loaded
	 * world with that name.
	 */
	public void create(Player p, String name)
	{
		GameConfig.getConfig().set(name + ".name", name);
		GameConfig.getConfig().set(name + ".author", p.getName());
		GameConfig.getConfig().set(name + ".mode", "normal");
		GameConfig.getConfig().set(name + ".min", 2);
		GameConfig.getConfig().set(name + ".max", 5);
		GameConfig.getConfig().save();	
		WorldUtil.get().create(name);
		p.teleport(new Location(Bukkit.getWorld(name), 0.0D, 20.0D, 0.0D));
	}
	
	/**
	 * Unlike create, writes no config; it only hands the world to WorldUtil.edit and sends the
	 * player to the same point, x 0, y 20, z 0.
	 */
	public void edit(Player p, String name)
	{
		WorldUtil.get().edit(name);
		p.teleport(new Location(Bukkit.getWorld(name), 0.0D, 20.0D, 0.0D));
	}
	
	/**
	 * Matching ignores case and the stored value is lower case, so "INSANE" stores "insane"; any
	 * other mode changes nothing and saves nothing.
	 */
	public void setmode(Player p, String name, String mode)
	{
		if (mode.equalsIgnoreCase("Normal"))
		{
			GameConfig.getConfig().set(name + ".mode", "normal");
			GameConfig.getConfig().save();
		}
		else if (mode.equalsIgnoreCase("Insane"))
		{
			GameConfig.getConfig().set(name + ".mode", "insane");
			GameConfig.getConfig().save();
		}
		else if (mode.equalsIgnoreCase("Vote"))
		{
			GameConfig.getConfig().set(name + ".mode", "vote");
			GameConfig.getConfig().save();
		}
	}
	
	/**
	 * Stores the player's block coordinates, which floor the position (x 12.7 becomes 12, x -0.3
	 * becomes -1), together with the exact pitch and yaw. setspect, setdragon and setborder store
	 * the same fields under their own subkeys.
	 */
	public void setwait(Player p, String name)
	{
		GameConfig.getConfig().set(name + ".wait.world", p.getWorld().getName());
		GameConfig.getConfig().set(name + ".wait.x", p.getLocation().getBlockX());
		GameConfig.getConfig().set(name + ".wait.y", p.getLocation().getBlockY());
		GameConfig.getConfig().set(name + ".wait.z", p.getLocation().getBlockZ());
		GameConfig.getConfig().set(name + ".wait.pitch", p.getLocation().getPitch());
        GameConfig.getConfig().set(name + ".wait.yaw", p.getLocation().getYaw());
		GameConfig.getConfig().save();	
	}
	
	public void setspawn(Player p, String name)
	{
		// The spawn subkey is the index SpawnManager reports for this arena, so a call made while
		// that index is unchanged overwrites the same entry instead of adding one.
		String count = Integer.toString(SpawnManager.get().getCurrentSpawnIndex(name));
		GameConfig.getConfig().set(name + ".spawn." + count + ".world", p.getWorld().getName());
		GameConfig.getConfig().set(name + ".spawn." + count + ".loc.x", p.getLocation().getBlockX());
		GameConfig.getConfig().set(name + ".spawn." + count + ".loc.y", p.getLocation().getBlockY());
		GameConfig.getConfig().set(name + ".spawn." + count + ".loc.z", p.getLocation().getBlockZ());
		GameConfig.getConfig().set(name + ".spawn." + count + ".loc.yaw", p.getLocation().getYaw());
		GameConfig.getConfig().set(name + ".spawn." + count + ".loc.pitch", p.getLocation().getPitch());
		GameConfig.getConfig().save();	
	}
	
	public void setspect(Player p, String name)
	{
		GameConfig.getConfig().set(name + ".spect.world", p.getWorld().getName());
		GameConfig.getConfig().set(name + ".spect.x", p.getLocation().getBlockX());
		GameConfig.getConfig().set(name + ".spect.y", p.getLocation().getBlockY());
		GameConfig.getConfig().set(name + ".spect.z", p.getLocation().getBlockZ());
        GameConfig.getConfig().set(name + ".spect.pitch", p.getLocation().getPitch());
        GameConfig.getConfig().set(name + ".spect.yaw", p.getLocation().getYaw());
		GameConfig.getConfig().save();	
	}
    
    public void setdragon(Player p, String name)
    {
		GameConfig.getConfig().set(name + ".dragon.world", p.getWorld().getName());
		GameConfig.getConfig().set(name + ".dragon.x", p.getLocation().getBlockX());
		GameConfig.getConfig().set(name + ".dragon.y", p.getLocation().getBlockY());
		GameConfig.getConfig().set(name + ".dragon.z", p.getLocation().getBlockZ());
        GameConfig.getConfig().set(name + ".dragon.pitch", p.getLocation().getPitch());
        GameConfig.getConfig().set(name + ".dragon.yaw", p.getLocation().getYaw());
		GameConfig.getConfig().save();	
    }
	
	/**
	 * Besides the centre location, stores the given number as .border-size, replacing any earlier
	 * value.
	 */
	public void setborder(Player p, String name, int number)
	{
		GameConfig.getConfig().set(name + ".border.world", p.getWorld().getName());
		GameConfig.getConfig().set(name + ".border.x", p.getLocation().getBlockX());
		GameConfig.getConfig().set(name + ".border.y", p.getLocation().getBlockY());
		GameConfig.getConfig().set(name + ".border.z", p.getLocation().getBlockZ());
		GameConfig.getConfig().set(name + ".border.pitch", p.getLocation().getPitch());
		GameConfig.getConfig().set(name + ".border.yaw", p.getLocation().getYaw());
		GameConfig.getConfig().set(name + ".border-size", number);
		GameConfig.getConfig().save();	
	}
	
	/**
	 * "high" and "low", in any case, each fill their own .limit subkey; any other value is ignored
	 * and nothing is saved.
	 */
	public void setlimit(Player p, String name, String limit)
	{
		if (limit.equalsIgnoreCase("high"))
		{
			GameConfig.getConfig().set(name + ".limit.high.world", p.getWorld().getName());
			GameConfig.getConfig().set(name + ".limit.high.x", p.getLocation().getBlockX());
			GameConfig.getConfig().set(name + ".limit.high.y", p.getLocation().getBlockY());
			GameConfig.getConfig().set(name + ".limit.high.z", p.getLocation().getBlockZ());
			GameConfig.getConfig().set(name + ".limit.high.pitch", p.getLocation().getPitch());
			GameConfig.getConfig().set(name + ".limit.high.yaw", p.getLocation().getYaw());
			GameConfig.getConfig().save();
		}
		else if (limit.equalsIgnoreCase("low"))
		{
			GameConfig.getConfig().set(name + ".limit.low.world", p.getWorld().getName());
			GameConfig.getConfig().set(name + ".limit.low.x", p.getLocation().getBlockX());
			GameConfig.getConfig().set(name + ".limit.low.y", p.getLocation().getBlockY());
			GameConfig.getConfig().set(name + ".limit.low.z", p.getLocation().getBlockZ());
			GameConfig.getConfig().set(name + ".limit.low.pitch", p.getLocation().getPitch());
			GameConfig.getConfig().set(name + ".limit.low.yaw", p.getLocation().getYaw());
			GameConfig.getConfig().save();
		}
	}
	
	/**
	 * setmax and setmin overwrite the values seeded by create and do not compare them with each
	 * other.
	 */
	public void setmax(String name, int number)
	{
		GameConfig.getConfig().set(name + ".max", number);
		GameConfig.getConfig().save();
	}
	
	public void setmin(String name, int number)
	{
		GameConfig.getConfig().set(name + ".min", number);
		GameConfig.getConfig().save();
	}
	
	/**
	 * The world is saved first, then GameConfig is reloaded, and GameManager loads last, after
	 * both. The declared IOException passes to the caller.
	 */
	public void save(String name) throws IOException
	{
		WorldUtil.get().save(name);
		GameConfig.getConfig().reload();
        GameManager.get().load();
	}
}
