/*
 * Controls the world border of an arena world whose world name equals the arena name. create
 * centers the border on the game's stored border point, takes its size from config and sets a
 * damage amount of 20; remove resets the border.
 */
package torretra.kubig25.skywars.game.events;

import org.bukkit.Bukkit;
import org.bukkit.WorldBorder;
import org.bukkit.configuration.file.FileConfiguration;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.manager.GameManager;

public class Border {

	// SINGLETON //
	public static Border border;

	public static Border get() {

		if (border == null) {

			border = new Border();

		}

		return border;

	}

	// MÉTODOS //

	public void create(String name) {

		Game game = GameManager.get().getGame(name);
		FileConfiguration config = GameConfig.getConfig();
		WorldBorder border = Bukkit.getServer().getWorld(name).getWorldBorder();
		border.setCenter(game.getBorder(name).getBlockX(), game.getBorder(name).getBlockZ());
		// Reads the key built as the arena name plus .border-size from the game config;
		// FileConfiguration.getInt gives 0 when the key is absent.
		border.setSize(config.getInt(name + ".border-size"));
		border.setDamageAmount(20.0);

	}

	public void remove(String name) {

		WorldBorder w = Bukkit.getServer().getWorld(name).getWorldBorder();
		w.reset();

	}

}
