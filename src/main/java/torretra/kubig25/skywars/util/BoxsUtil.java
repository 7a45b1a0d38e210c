/*
 * Builds and saves cage templates ("boxes") for players to pick from. A staff player edits each
 * one in its own small flat world. createBox or editBox opens that world and teleports the player
 * into it. setPos1 and setPos2 record two corners in BoxsConfig. saveBox then copies every non-air
 * block between those corners into the box's config list, clears the corners, unloads and deletes
 * the world, and registers a BoxsMachine for the name. Every config write is followed by save().
 */
package torretra.kubig25.skywars.util;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.machine.BoxsMachine;
import torretra.kubig25.skywars.manager.BoxsManager;

public class BoxsUtil {
	/**
	 * Lazily created shared instance; get() has no locking, so it relies on being called from one
	 * thread, such as the server main thread.
	 */
	private static BoxsUtil instance;
	
	public static BoxsUtil get() {
		if (instance == null) {
			instance = new BoxsUtil();
		}
	    return instance;
	}
	
	/**
	 * Sets up a new box: opens its editing world, writes default shop entries for the name and
	 * puts the player inside a small border.
	 */
	public void createBox(Player p, String name) {
		WorldCreator wc = new WorldCreator(name);
		wc.type(WorldType.FLAT);
		wc.generateStructures(false);
		// The plugin's version-specific generator shapes the terrain, so the flat world type alone
		// does not decide what is generated.
		wc.generator(CloudSkyWars.getNMS().getChunkGenerator());
		World world = wc.createWorld();
		// The single stone block at 0,0,0 is what the player lands on when teleported to y=1
		// below.
		Block stone = world.getBlockAt(0, 0, 0);
		stone.setType(Material.STONE);
		
        BoxsConfig.getConfig().set(name + ".name", name);
        // The icon is stored as "MATERIAL,data", here stained glass with data 0.
        BoxsConfig.getConfig().set(name + ".icon", Material.STAINED_GLASS.toString() + "," + "0");
        BoxsConfig.getConfig().set(name + ".cost", 0);
        BoxsConfig.getConfig().set(name + ".slot", 0);
        // The box list starts as the text "{}"; saveBox later replaces this key with the list of
        // block strings.
        BoxsConfig.getConfig().set(name + ".box", "{}");
        BoxsConfig.getConfig().save();
        
        // The new lines are appended to whatever list is already stored under this key, so running
        // createBox again for the same name adds a second copy.
        List<String> locked = BoxsConfig.getConfig().getStringList(name + ".description.locked");
        locked.add("&6");
        locked.add("&eBox name&f:");
        locked.add("&c" + "   " + name + "   ");
        locked.add("&5");
        // "<price>" is left in the text as a token, to be filled with the cost when the
        // description is shown.
        locked.add("&bPrice: &3<price>");
        BoxsConfig.getConfig().set(name + ".description.locked", locked);
        BoxsConfig.getConfig().save();
        
        List<String> bought = BoxsConfig.getConfig().getStringList(name + ".description.bought");
        bought.add("&6");
        bought.add("&eBox name&f:");
        bought.add("&a" + "   " + name + "   ");
        bought.add("&5");
        bought.add("&bIs already purchased");
        BoxsConfig.getConfig().set(name + ".description.bought", bought);
        BoxsConfig.getConfig().save();
        
        List<String> unlocked = BoxsConfig.getConfig().getStringList(name + ".description.unlocked");
        unlocked.add("&6");
        unlocked.add("&eBox name&f:");
        unlocked.add("&a" + "   " + name + "   ");
        unlocked.add("&5");
        unlocked.add("&bClick for select.");
        BoxsConfig.getConfig().set(name + ".description.unlocked", unlocked);
        BoxsConfig.getConfig().save();
        
		// Block centre 0.5 with the feet at y=1 puts the player on top of the stone block.
		p.teleport(new Location(world, 0, 1, 0));
		
		WorldBorder border = Bukkit.getServer().getWorld(name).getWorldBorder();
		// Centre 0.5,0.5 with size 6 reaches 3 blocks each way, so the border runs from -2.5 to
		// 3.5 on both x and z.
		border.setCenter(0.5, 0.5);
		border.setSize(6);
	}
	
	/**
	 * Reopens a box's editing world without touching its config; the stone block and the border
	 * are set again each time.
	 */
	public void editBox(Player p, String name) {
		WorldCreator wc = new WorldCreator(name);
		wc.type(WorldType.FLAT);
		wc.generateStructures(false);
		wc.generator(CloudSkyWars.getNMS().getChunkGenerator());
		World world = wc.createWorld();
		Block stone = world.getBlockAt(0, 0, 0);
		stone.setType(Material.STONE);
		
		p.teleport(new Location(world, 0, 1, 0));
		
		WorldBorder border = Bukkit.getServer().getWorld(name).getWorldBorder();
		border.setCenter(0.5, 0.5);
		border.setSize(6);
	}
	
	/**
	 * Stores the first corner as whole block coordinates, together with the world name, pitch and
	 * yaw, under "<name>.pos1".
	 */
	public void setPos1(Location loc, String name) {
		BoxsConfig.getConfig().set(name + ".pos1" + ".world", loc.getWorld().getName());
	    BoxsConfig.getConfig().set(name + ".pos1" + ".x", loc.getBlockX());
	    BoxsConfig.getConfig().set(name + ".pos1" + ".y", loc.getBlockY());
	    BoxsConfig.getConfig().set(name + ".pos1" + ".z", loc.getBlockZ());
	    BoxsConfig.getConfig().set(name + ".pos1" + ".pitch", loc.getPitch());
	    BoxsConfig.getConfig().set(name + ".pos1" + ".yaw", loc.getYaw());
	    BoxsConfig.getConfig().save();
	}
	
	public void setPos2(Location loc, String name) {
		BoxsConfig.getConfig().set(name + ".pos2" + ".world", loc.getWorld().getName());
	    BoxsConfig.getConfig().set(name + ".pos2" + ".x", loc.getBlockX());
	    BoxsConfig.getConfig().set(name + ".pos2" + ".y", loc.getBlockY());
	    BoxsConfig.getConfig().set(name + ".pos2" + ".z", loc.getBlockZ());
	    BoxsConfig.getConfig().set(name + ".pos2" + ".pitch", loc.getPitch());
	    BoxsConfig.getConfig().set(name + ".pos2" + ".yaw", loc.getYaw());
	    BoxsConfig.getConfig().save();
	}
	
	/**
	 * Rebuilds the stored corner; the world is found by name among loaded worlds, so the editing
	 * world must still be loaded. The coordinates come back as block-corner doubles, for example
	 * x=3 and not 3.5.
	 */
	public Location getPos1(Player p, String name) {
		World w = Bukkit.getServer().getWorld(BoxsConfig.getConfig().getString(name + ".pos1" + ".world"));
	    double x = BoxsConfig.getConfig().getDouble(name + ".pos1" + ".x");
	    double y = BoxsConfig.getConfig().getDouble(name + ".pos1" + ".y");
	    double z = BoxsConfig.getConfig().getDouble(name + ".pos1" + ".z");
	    Location pos = new Location(w, x, y, z);
	    pos.setPitch((float)BoxsConfig.getConfig().getDouble(name + ".pos1" + ".pitch"));
	    pos.setYaw((float)BoxsConfig.getConfig().getDouble(name + ".pos1" + ".yaw"));
	    return pos;
	}
	
	public Location getPos2(Player p, String name) {
		World w = Bukkit.getServer().getWorld(BoxsConfig.getConfig().getString(name + ".pos2" + ".world"));
	    double x = BoxsConfig.getConfig().getDouble(name + ".pos2" + ".x");
	    double y = BoxsConfig.getConfig().getDouble(name + ".pos2" + ".y");
	    double z = BoxsConfig.getConfig().getDouble(name + ".pos2" + ".z");
	    Location pos = new Location(w, x, y, z);
	    pos.setPitch((float)BoxsConfig.getConfig().getDouble(name + ".pos2" + ".pitch"));
	    pos.setYaw((float)BoxsConfig.getConfig().getDouble(name + ".pos2" + ".yaw"));
	    return pos;
	}
	
	public void saveBox(Player p, String name) {
		// Each bound rereads both corners from the config. For example, pos1 (2,1,-1) and pos2
		// (0,3,1) give x 0..2, y 1..3 and z -1..1, which is 27 blocks.
		int minx = Math.min(this.getPos1(p, name).getBlockX(), this.getPos2(p, name).getBlockX());
		int miny = Math.min(this.getPos1(p, name).getBlockY(), this.getPos2(p, name).getBlockY());
		int minz = Math.min(this.getPos1(p, name).getBlockZ(), this.getPos2(p, name).getBlockZ());
		int maxx = Math.max(this.getPos1(p, name).getBlockX(), this.getPos2(p, name).getBlockX());
		int maxy = Math.max(this.getPos1(p, name).getBlockY(), this.getPos2(p, name).getBlockY());
		int maxz = Math.max(this.getPos1(p, name).getBlockZ(), this.getPos2(p, name).getBlockZ());

		for (int x = minx; x <= maxx; x++) {
			for (int y = miny; y <= maxy; y++) {
				for (int z = minz; z <= maxz; z++) {
					// Blocks are always read from the first corner's world, whatever world the
					// second corner names.
					Block block = this.getPos1(p, name).getWorld().getBlockAt(x, y, z);
					
					// Store every block as "x,y,z,type,data", dropping air entries
					List<String> blocks = BoxsConfig.getConfig().getStringList(name + ".box");
					blocks.add((x + ","+ y + "," +  z + "," + block.getType() + "," + block.getData()));
					blocks.remove(x + ","+ y + "," +  z + "," + Material.AIR + "," + block.getData());
					// The list is written back and saved once per block, so the config file is
					// saved once for each block in the region.
					BoxsConfig.getConfig().set(name + ".box", blocks);
					BoxsConfig.getConfig().save();
				}
			}
		}
		
		// Clearing both corners means the next edit must set them again before saveBox is called.
		BoxsConfig.getConfig().set(name + ".pos1", null);
		BoxsConfig.getConfig().set(name + ".pos2", null);
		BoxsConfig.getConfig().save();
		
		// The player is moved out first, since Bukkit will not unload a world that still has
		// players in it.
		p.teleport(PluginConfig.getMainLobby());
		
		Bukkit.getServer().unloadWorld(name, true);
		// The path is relative to the server's working directory, where the world folder was
		// created under the box name.
		File file = new File(name);
		WorldUtil.get().delete(file);
		
		// Registers the finished box so it is available without reloading the config.
		BoxsManager.get().addBox(new BoxsMachine(name));
	}
}
