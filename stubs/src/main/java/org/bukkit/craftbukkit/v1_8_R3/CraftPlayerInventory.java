// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots 0 to 35 (0 to 8 the hotbar) and the four armour pieces. */
public final class CraftPlayerInventory extends CraftInventory implements PlayerInventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	CraftPlayerInventory(CraftPlayer player) {
		super(player, InventoryType.PLAYER, 36, "container.inventory");
	}

	@Override
	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	@Override
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			armor[i] = items == null || i >= items.length || items[i] == null ? null : items[i].clone();
		}
	}

	@Override
	public void setHelmet(ItemStack helmet) {
		armor[3] = helmet == null ? null : helmet.clone();
	}

	@Override
	public void setChestplate(ItemStack chestplate) {
		armor[2] = chestplate == null ? null : chestplate.clone();
	}

	@Override
	public void setLeggings(ItemStack leggings) {
		armor[1] = leggings == null ? null : leggings.clone();
	}

	@Override
	public void setBoots(ItemStack boots) {
		armor[0] = boots == null ? null : boots.clone();
	}

	/** An empty hand is a stack of AIR, as on Bukkit. */
	@Override
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	@Override
	public void setItemInHand(ItemStack stack) {
		setItem(heldSlot, stack);
	}

	@Override
	public int getHeldItemSlot() {
		return heldSlot;
	}

	@Override
	public void setHeldItemSlot(int slot) {
		// Any number is taken here, whereas Bukkit rejects a slot outside 0 to 8 with an
		// IllegalArgumentException.
		heldSlot = slot;
	}
}
