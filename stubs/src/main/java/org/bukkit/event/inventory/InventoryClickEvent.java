// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
	private final SlotType slotType;
	private final int whichSlot;
	private final Inventory clickedInventory;

	/** A click on a slot of the top inventory, or of the bottom one (the player's own). */
	public InventoryClickEvent(InventoryView view, SlotType type, int slot, boolean bottom) {
		super(view);
		this.slotType = type;
		this.whichSlot = slot;
		this.clickedInventory = bottom ? view.getBottomInventory() : view.getTopInventory();
	}

	public SlotType getSlotType() {
		return slotType;
	}

	public int getSlot() {
		return whichSlot;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public ItemStack getCurrentItem() {
		return clickedInventory.getItem(whichSlot);
	}
}
