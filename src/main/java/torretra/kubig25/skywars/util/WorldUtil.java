package torretra.kubig25.skywars.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;

import com.google.common.io.Files;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.manager.GameManager;

/**
 * Arena worlds. Each arena is the world of its name, a folder of the server's working directory,
 * and /sw save keeps a copy of that folder in the plugin's maps folder to restore it from.
 */
public class WorldUtil {
	private static WorldUtil instance;

	public static WorldUtil get() {
		if (instance == null) {
			instance = new WorldUtil();
		}
		return instance;
	}

	/**
	 * Creates or loads the world in the void, with the version handler's generator.
	 */
	public World create(String name) {
		WorldCreator wc = new WorldCreator(name);
		wc.type(WorldType.FLAT);
		wc.generateStructures(false);
		wc.generator(CloudSkyWars.getNMS().getChunkGenerator());
		return wc.createWorld();
	}

	public void edit(String name) {
		create(name);
	}

	/**
	 * Saves the world and copies its folder into maps, replacing an older copy.
	 */
	public void save(String name) throws IOException {
		Bukkit.getWorld(name).save();
		File copy = new File(getMaps(), name);
		delete(copy);
		copy(new File(name), copy);
	}

	/**
	 * Unloads the world without saving, puts the copy from maps in its place and loads it again.
	 * The game shows RESETING meanwhile and is WAITING, joinable, once the world is back.
	 */
	public void reset(String name) {
		Game game = GameManager.get().getGame(name);
		setState(game, State.RESETING);
		Bukkit.getServer().unloadWorld(name, false);
		File copy = new File(getMaps(), name);
		if (copy.exists()) {
			File folder = new File(name);
			delete(folder);
			try {
				copy(copy, folder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		create(name);
		setState(game, State.WAITING);
	}

	private void setState(Game game, State state) {
		if (game != null) {
			game.setState(state);
			game.update(game.getName());
		}
	}

	/**
	 * Unloads the world and deletes its folder; the copy in maps stays.
	 */
	public void deleteWorld(String name) {
		Bukkit.getServer().unloadWorld(name, false);
		delete(new File(name));
	}

	public void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}

	private void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles()) {
				copy(child, new File(to, child.getName()));
			}
		} else {
			Files.copy(from, to);
		}
	}

	private File getMaps() {
		return new File(CloudSkyWars.get().getDataFolder(), "maps");
	}
}
