// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	/**
	 * Starts as null here; Bukkit's WorldCreator starts at WorldType.NORMAL.
	 */
	private WorldType type = null;
	private boolean generateStructures = true;
	private ChunkGenerator generator;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public WorldType type() {
		return type;
	}

	public WorldCreator generateStructures(boolean generate) {
		this.generateStructures = generate;
		return this;
	}

	public boolean generateStructures() {
		return generateStructures;
	}

	public WorldCreator generator(ChunkGenerator generator) {
		this.generator = generator;
		return this;
	}

	public ChunkGenerator generator() {
		return generator;
	}

	public World createWorld() {
		return Bukkit.createWorld(this);
	}
}
