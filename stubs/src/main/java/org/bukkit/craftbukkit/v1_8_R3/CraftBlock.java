// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;

public final class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	CraftWorld.BlockData data() {
		return world.data(x, y, z);
	}

	@Override
	public Material getType() {
		CraftWorld.BlockData data = data();
		return data == null ? Material.AIR : data.type;
	}

	@Override
	public void setType(Material type) {
		world.setBlock(x, y, z, type, (byte) 0);
	}

	@Override
	public byte getData() {
		CraftWorld.BlockData data = data();
		return data == null ? 0 : data.data;
	}

	@Override
	public void setData(byte data) {
		world.setBlock(x, y, z, getType(), data);
	}

	/**
	 * Only signs and chests get their own state here, while Bukkit also gives its own state
	 * classes to other tile blocks.
	 */
	@Override
	public BlockState getState() {
		switch (getType()) {
		case SIGN_POST:
		case WALL_SIGN:
			return new CraftBlockState.CraftSign(this);
		case CHEST:
			return new CraftBlockState.CraftChest(this);
		default:
			return new CraftBlockState(this);
		}
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public Block getRelative(BlockFace face) {
		return new CraftBlock(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	/**
	 * No items are dropped here, unlike Bukkit, which drops the block's items before setting it to
	 * air.
	 */
	@Override
	public boolean breakNaturally() {
		boolean wasBlock = getType() != Material.AIR;
		setType(Material.AIR);
		return wasBlock;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CraftBlock)) {
			return false;
		}
		CraftBlock o = (CraftBlock) obj;
		return o.world == world && o.x == x && o.y == y && o.z == z;
	}

	@Override
	public int hashCode() {
		return ((world.hashCode() * 31 + x) * 31 + y) * 31 + z;
	}
}
