// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	Chunk[] getLoadedChunks();

	List<Player> getPlayers();

	Location getSpawnLocation();

	WorldBorder getWorldBorder();

	long getTime();

	void setTime(long time);

	boolean setGameRuleValue(String rule, String value);

	Item dropItemNaturally(Location location, ItemStack item);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	Entity spawnEntity(Location loc, EntityType type);

	void save();
}
