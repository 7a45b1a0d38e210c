// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

/** The 1.8 names that the plugin's code and shipped config files use. */
public enum Material {
	AIR, STONE, GLASS, WOOL, CHEST, ENDER_CHEST, STAINED_GLASS, STAINED_CLAY, SIGN_POST, WALL_SIGN, SIGN,
	EMERALD_BLOCK, REDSTONE_BLOCK, DRAGON_EGG, GRAVEL, WOOD, IRON_AXE, IRON_SWORD, STONE_SWORD, DIAMOND_SWORD, BOW, ARROW,
	FLINT, COMPASS, WATCH, BED, PAPER, NETHER_STAR, EMERALD, COOKED_BEEF, GOLDEN_APPLE, ENDER_PEARL,
	IRON_CHESTPLATE, DIAMOND_CHESTPLATE;

	public int getMaxStackSize() {
		switch (this) {
		case IRON_AXE: case IRON_SWORD: case STONE_SWORD: case DIAMOND_SWORD: case BOW: case BED: case IRON_CHESTPLATE:
		case DIAMOND_CHESTPLATE: case WATCH: case COMPASS:
			return 1;
		case ENDER_PEARL: case SIGN:
			return 16;
		default:
			return 64;
		}
	}
}
