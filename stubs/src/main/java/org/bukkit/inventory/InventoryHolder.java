// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
