package torretra.kubig25.skywars.versions;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

/**
 * Server-version-specific operations; deprecation warnings are suppressed for the whole interface.
 */
@SuppressWarnings("deprecation")
public interface NMS {

	public void sendTitle(Player p, int i, int o, int j, String title, String subtitle);

	public void playSound(Player p, Location l, String name	, float v, float v2);
	
	public void spawnDragon(World w, Location l, String s);
	
	boolean isOnePointSeven();
	
	ChunkGenerator getChunkGenerator();
	
}
