// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import com.google.common.io.Files;

/**
 * Blocks in memory (type, data, a sign's lines, a chest's contents), kept in <name>/world.yml by
 * save() and read back when the world is created again. The generator is kept and makes no terrain.
 */
public final class CraftWorld implements World {
	final CraftServer server;
	private final String name;
	private final ChunkGenerator generator;
	final Map<String, BlockData> blocks = new LinkedHashMap<String, BlockData>();
	final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, String> rules = new LinkedHashMap<String, String>();
	private long time;
	final Border border = new Border();

	static final class BlockData {
		Material type;
		byte data;
		String[] lines;
		CraftInventory chest;
	}

	CraftWorld(CraftServer server, String name, ChunkGenerator generator) {
		this.server = server;
		this.name = name;
		this.generator = generator;
	}

	static String key(int x, int y, int z) {
		return x + "," + y + "," + z;
	}

	BlockData data(int x, int y, int z) {
		return blocks.get(key(x, y, z));
	}

	void setBlock(int x, int y, int z, Material type, byte data) {
		String key = key(x, y, z);
		if (type == Material.AIR) {
			blocks.remove(key);
			return;
		}
		BlockData block = blocks.get(key);
		if (block == null || block.type != type) {
			block = new BlockData();
			block.type = type;
			if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
				block.lines = new String[] { "", "", "", "" };
			} else if (type == Material.CHEST) {
				block.chest = new CraftInventory(null, org.bukkit.event.inventory.InventoryType.CHEST, 27, "Chest");
			}
			blocks.put(key, block);
		}
		block.data = data;
	}

	public ChunkGenerator getGenerator() {
		return generator;
	}

	@Override
	public String getName() {
		return name;
	}

	public File getWorldFolder() {
		return new File(name);
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	@Override
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** One chunk for each 16 by 16 column that holds a block. */
	@Override
	public Chunk[] getLoadedChunks() {
		Map<String, CraftChunk> chunks = new LinkedHashMap<String, CraftChunk>();
		for (String key : blocks.keySet()) {
			String[] p = key.split(",");
			int cx = Integer.parseInt(p[0]) >> 4, cz = Integer.parseInt(p[2]) >> 4;
			if (!chunks.containsKey(cx + "," + cz)) {
				chunks.put(cx + "," + cz, new CraftChunk(cx, cz));
			}
		}
		return chunks.values().toArray(new Chunk[chunks.size()]);
	}

	final class CraftChunk implements Chunk {
		private final int x, z;

		CraftChunk(int x, int z) {
			this.x = x;
			this.z = z;
		}

		@Override
		public BlockState[] getTileEntities() {
			List<BlockState> states = new ArrayList<BlockState>();
			for (Map.Entry<String, BlockData> entry : blocks.entrySet()) {
				String[] p = entry.getKey().split(",");
				int bx = Integer.parseInt(p[0]), by = Integer.parseInt(p[1]), bz = Integer.parseInt(p[2]);
				if (bx >> 4 == x && bz >> 4 == z && (entry.getValue().lines != null || entry.getValue().chest != null)) {
					states.add(getBlockAt(bx, by, bz).getState());
				}
			}
			return states.toArray(new BlockState[states.size()]);
		}
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Player player : server.getOnlinePlayers()) {
			if (player.getWorld() == this) {
				list.add(player);
			}
		}
		return list;
	}

	@Override
	public Location getSpawnLocation() {
		// This is always 0, 64, 0 here; CraftBukkit returns the world's stored spawn point.
		return new Location(this, 0, 64, 0);
	}

	@Override
	public WorldBorder getWorldBorder() {
		return border;
	}

	@Override
	public long getTime() {
		// This returns the value as set; CraftBukkit gives the time of day, 0 to 23999, so after
		// setTime(30000) from time 0 it reads 6000 there.
		return time;
	}

	@Override
	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public boolean setGameRuleValue(String rule, String value) {
		// Any rule name is stored and true is returned; CraftBukkit returns false for a name that
		// is not a game rule.
		rules.put(rule, value);
		return true;
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		// The item lands exactly at the given location; CraftBukkit adds a small random offset.
		CraftEntity.DroppedItem drop = new CraftEntity.DroppedItem(location, item.clone());
		entities.add(drop);
		return drop;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		// Only ExperienceOrb can be spawned here; CraftBukkit spawns most entity classes and
		// throws for the rest.
		if (clazz == ExperienceOrb.class) {
			CraftEntity.Orb orb = new CraftEntity.Orb(location);
			entities.add(orb);
			return (T) orb;
		}
		throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
	}

	@Override
	public Entity spawnEntity(Location loc, EntityType type) {
		CraftEntity entity = new CraftEntity(loc, type);
		entities.add(entity);
		server.print("[" + name + "] spawned " + type + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
		return entity;
	}

	@Override
	public void save() {
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		root.put("time", time);
		root.put("rules", new LinkedHashMap<String, String>(rules));
		Map<String, Object> borderMap = new LinkedHashMap<String, Object>();
		borderMap.put("x", border.centerX);
		borderMap.put("z", border.centerZ);
		borderMap.put("size", border.size);
		borderMap.put("damage", border.damage);
		root.put("border", borderMap);
		List<String> list = new ArrayList<String>();
		Map<String, Object> signs = new LinkedHashMap<String, Object>();
		Map<String, Object> chests = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, BlockData> entry : blocks.entrySet()) {
			BlockData block = entry.getValue();
			list.add(entry.getKey() + "," + block.type + "," + block.data);
			if (block.lines != null) {
				signs.put(entry.getKey(), java.util.Arrays.asList(block.lines));
			}
			if (block.chest != null) {
				List<String> items = new ArrayList<String>();
				for (int slot = 0; slot < block.chest.getSize(); slot++) {
					ItemStack item = block.chest.getItem(slot);
					if (item != null) {
						items.add(slot + " " + item.getType() + " " + item.getAmount() + " " + item.getDurability());
					}
				}
				chests.put(entry.getKey(), items);
			}
		}
		root.put("blocks", list);
		root.put("signs", signs);
		root.put("chests", chests);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			File file = new File(getWorldFolder(), "world.yml");
			Files.createParentDirs(file);
			Files.write(new Yaml(options).dump(root), file, StandardCharsets.UTF_8);
		} catch (IOException ex) {
			server.getLogger().severe("Could not save world " + name + ": " + ex);
		}
	}

	@SuppressWarnings("unchecked")
	void load() {
		File file = new File(getWorldFolder(), "world.yml");
		if (!file.exists()) {
			return;
		}
		Map<String, Object> root;
		try {
			root = (Map<String, Object>) new Yaml().load(Files.toString(file, StandardCharsets.UTF_8));
		} catch (IOException ex) {
			server.getLogger().severe("Could not load world " + name + ": " + ex);
			return;
		}
		time = ((Number) root.get("time")).longValue();
		for (Map.Entry<String, Object> rule : ((Map<String, Object>) root.get("rules")).entrySet()) {
			rules.put(rule.getKey(), String.valueOf(rule.getValue()));
		}
		Map<String, Number> borderMap = (Map<String, Number>) root.get("border");
		border.setCenter(borderMap.get("x").doubleValue(), borderMap.get("z").doubleValue());
		border.size = borderMap.get("size").doubleValue();
		border.damage = borderMap.get("damage").doubleValue();
		for (String line : (List<String>) root.get("blocks")) {
			String[] p = line.split(",");
			setBlock(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Material.valueOf(p[3]),
					Byte.parseByte(p[4]));
		}
		for (Map.Entry<String, Object> sign : ((Map<String, Object>) root.get("signs")).entrySet()) {
			blocks.get(sign.getKey()).lines = ((List<String>) sign.getValue()).toArray(new String[4]);
		}
		for (Map.Entry<String, Object> chest : ((Map<String, Object>) root.get("chests")).entrySet()) {
			for (String item : (List<String>) chest.getValue()) {
				String[] p = item.split(" ");
				blocks.get(chest.getKey()).chest.setItem(Integer.parseInt(p[0]),
						new ItemStack(Material.valueOf(p[1]), Integer.parseInt(p[2]), Short.parseShort(p[3])));
			}
		}
	}

	static final class Border implements WorldBorder {
		double centerX, centerZ, size = 6.0E7, damage = 0.2;

		@Override
		public void reset() {
			centerX = 0;
			centerZ = 0;
			size = 6.0E7;
			damage = 0.2;
		}

		@Override
		public double getSize() {
			return size;
		}

		@Override
		public void setSize(double newSize) {
			size = newSize;
		}

		@Override
		public void setCenter(double x, double z) {
			centerX = x;
			centerZ = z;
		}

		@Override
		public void setDamageAmount(double damage) {
			this.damage = damage;
		}
	}
}
