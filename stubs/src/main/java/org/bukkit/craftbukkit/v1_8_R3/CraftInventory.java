// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Slots hold copies of what is set; getItem gives the held stack itself, or null when empty. */
public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;

	CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
		if (type == InventoryType.CHEST && (size % 9 != 0 || size <= 0 || size > 54)) {
			throw new IllegalArgumentException("Chest inventory size must be a multiple of 9 up to 54, not " + size);
		}
		this.items = new ItemStack[size];
		this.holder = holder;
		this.type = type;
		this.title = title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item.clone();
	}

	/** Fills stacks of the same item first, then empty slots; what does not fit is returned. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			// A null element fails here with a NullPointerException, where Bukkit rejects it with
			// an IllegalArgumentException.
			ItemStack item = add[i].clone();
			for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
				if (item.isSimilar(items[slot]) && items[slot].getAmount() < item.getMaxStackSize()) {
					int moved = Math.min(item.getAmount(), item.getMaxStackSize() - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					item.setAmount(item.getAmount() - moved);
				}
			}
			for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
				if (items[slot] == null) {
					int moved = Math.min(item.getAmount(), item.getMaxStackSize());
					items[slot] = item.clone();
					items[slot].setAmount(moved);
					item.setAmount(item.getAmount() - moved);
				}
			}
			if (item.getAmount() > 0) {
				leftover.put(i, item);
			}
		}
		return leftover;
	}

	@Override
	public void remove(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (item != null && item.equals(items[slot])) {
				items[slot] = null;
			}
		}
	}

	@Override
	public void clear() {
		for (int slot = 0; slot < items.length; slot++) {
			items[slot] = null;
		}
	}

	@Override
	public ItemStack[] getContents() {
		return items.clone();
	}
}
