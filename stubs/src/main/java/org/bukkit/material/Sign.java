// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
	public Sign() {
		super(Material.SIGN_POST, (byte) 0);
	}

	public Sign(Material type, byte data) {
		super(type, data);
	}

	public boolean isWallSign() {
		return getItemType() == Material.WALL_SIGN;
	}

	/** DOWN for a sign post; for a wall sign, the face behind it (data 2 to 5 face N, S, W, E). */
	public BlockFace getAttachedFace() {
		if (!isWallSign()) {
			return BlockFace.DOWN;
		}
		switch (getData()) {
		case 0x2:
			return BlockFace.SOUTH;
		case 0x3:
			return BlockFace.NORTH;
		case 0x4:
			return BlockFace.EAST;
		default:
			return BlockFace.WEST;
		}
	}
}
