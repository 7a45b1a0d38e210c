package torretra.kubig25.skywars.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.Mode;
import torretra.kubig25.skywars.util.ItemUtil;

/**
 * Fills an arena's chests from the lists of config.yml: chests.normal and chests.insane. They are
 * read on every fill, so a /sw reload takes edits.
 */
public class ChestManager {

	private static ChestManager cm;
	private Random random = new Random();

	public static ChestManager get() {
		if (cm == null) {
			cm = new ChestManager();
		}
		return cm;
	}

	/**
	 * The game's mode picks the list; in vote mode the players' chest vote does. Each line's item
	 * goes into a random empty slot with the line's chance in a hundred.
	 */
	public void setChest(Chest chest, String arena) {
		Game game = GameManager.get().getGame(arena);
		String type = "normal";
		if (game.getMode() == Mode.INSANE || (game.getMode() == Mode.VOTE && game.getChest().equalsIgnoreCase("Insane"))) {
			type = "insane";
		}
		Inventory inv = chest.getInventory();
		for (String line : CloudSkyWars.get().getConfig().getStringList("chests." + type)) {
			ItemStack item = ItemUtil.parseItemChest(line);
			if (random.nextInt(100) >= ItemUtil.chance) {
				continue;
			}
			List<Integer> empty = new ArrayList<Integer>();
			for (int slot = 0; slot < inv.getSize(); slot++) {
				if (inv.getItem(slot) == null) {
					empty.add(slot);
				}
			}
			if (!empty.isEmpty()) {
				inv.setItem(empty.get(random.nextInt(empty.size())), item);
			}
		}
	}
}
