// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftEntity implements Entity {
	protected Location location;
	private final EntityType type;
	private final UUID uuid;
	private String customName;

	CraftEntity(Location location, EntityType type) {
		this(location, type, UUID.randomUUID());
	}

	CraftEntity(Location location, EntityType type, UUID uuid) {
		this.location = location == null ? null : location.clone();
		this.type = type;
		this.uuid = uuid;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void setCustomName(String name) {
		// Besides keeping the name, this logs it to the server output, which Bukkit does not do.
		this.customName = name;
		((CraftWorld) getWorld()).server.print("[" + getWorld().getName() + "] " + type + " named: " + name);
	}

	/**
	 * The flag is ignored here, whereas Bukkit shows or hides the name tag.
	 */
	@Override
	public void setCustomNameVisible(boolean flag) {
	}

	static final class Orb extends CraftEntity implements ExperienceOrb {
		private int experience;

		Orb(Location location) {
			super(location, EntityType.EXPERIENCE_ORB);
		}

		@Override
		public void setExperience(int value) {
			experience = value;
		}
	}

	static final class DroppedItem extends CraftEntity implements Item {
		private final ItemStack stack;

		DroppedItem(Location location, ItemStack stack) {
			super(location, EntityType.DROPPED_ITEM);
			this.stack = stack;
		}

		@Override
		public ItemStack getItemStack() {
			return stack;
		}
	}
}
