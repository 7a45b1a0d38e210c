// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Action action;
	private final ItemStack item;
	private final Block blockClicked;
	private final BlockFace blockFace;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	/**
	 * Only a plain flag here. In Bukkit, cancelling sets both the clicked-block and item-in-hand
	 * results to DENY, and isCancelled reads the clicked-block result.
	 */
	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
		super(who);
		this.action = action;
		this.item = item;
		this.blockClicked = clickedBlock;
		this.blockFace = clickedFace;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return blockClicked;
	}

	public BlockFace getBlockFace() {
		return blockFace;
	}
}
