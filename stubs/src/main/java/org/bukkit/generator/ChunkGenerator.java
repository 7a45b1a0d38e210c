// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
	/** The chunk's biomes; no generator here sets any. */
	public interface BiomeGrid {
	}

	/** Each of the 16 sections of 4096 block ids, or null for an empty section. */
	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		return null;
	}
}
