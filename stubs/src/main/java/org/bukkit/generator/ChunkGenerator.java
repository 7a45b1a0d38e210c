// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator {
	public interface BiomeGrid {
		Biome getBiome(int x, int z);

		void setBiome(int x, int z, Biome bio);
	}

	/** Each of the 16 sections of 4096 block ids, or null for an empty section. */
	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		return null;
	}
}
