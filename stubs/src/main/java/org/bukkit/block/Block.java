// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	void setType(Material type);

	byte getData();

	@Deprecated
	void setData(byte data);

	BlockState getState();

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Block getRelative(BlockFace face);

	boolean breakNaturally();
}
