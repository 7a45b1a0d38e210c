/*
 * Declares the server-version-specific operations the plugin relies on: sending titles, playing
 * sounds by name, spawning a named dragon, the isOnePointSeven check and supplying a chunk
 * generator.
 */
package torretra.kubig25.skywars.versions;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

@SuppressWarnings("deprecation")
public interface NMS {

	public void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle);

	public void playSound(Player p, Location l, String name, float volume, float pitch);
	
	public void spawnDragon(World w, Location l, String name);
	
	boolean isOnePointSeven();
	
	ChunkGenerator getChunkGenerator();
	
}
