// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
	BlockState[] getTileEntities();
}
