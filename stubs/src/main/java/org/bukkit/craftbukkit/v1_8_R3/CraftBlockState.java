// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;

/** A snapshot of a block; update() writes it back while the block is still of that type. */
public class CraftBlockState implements BlockState {
	protected final CraftBlock block;
	private final Material type;
	private final byte data;

	CraftBlockState(CraftBlock block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	@Override
	public Block getBlock() {
		return block;
	}

	@Override
	public MaterialData getData() {
		// Only signs get their own data class here; Bukkit builds the material's own data class
		// for any type.
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
			return new org.bukkit.material.Sign(type, data);
		}
		return new MaterialData(type, data);
	}

	@Override
	public Material getType() {
		return type;
	}

	@Override
	public World getWorld() {
		return block.getWorld();
	}

	@Override
	public Location getLocation() {
		return block.getLocation();
	}

	@Override
	public boolean update() {
		// Only the type is checked: unlike Bukkit, a plain block gets no type or data written
		// back.
		return block.getType() == type;
	}

	public static final class CraftSign extends CraftBlockState implements Sign {
		private final String[] lines;

		CraftSign(CraftBlock block) {
			super(block);
			this.lines = block.data().lines.clone();
		}

		@Override
		public String[] getLines() {
			return lines;
		}

		@Override
		public String getLine(int index) {
			return lines[index];
		}

		@Override
		public void setLine(int index, String line) {
			lines[index] = line;
		}

		@Override
		public boolean update() {
			if (!super.update()) {
				return false;
			}
			System.arraycopy(lines, 0, block.data().lines, 0, 4);
			return true;
		}
	}

	public static final class CraftChest extends CraftBlockState implements Chest {
		CraftChest(CraftBlock block) {
			super(block);
		}

		@Override
		public Inventory getInventory() {
			return block.data().chest;
		}
	}
}
