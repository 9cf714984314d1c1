// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Cancellable here, unlike in Bukkit.
 */
public class InventoryCloseEvent extends Event {
	private final Inventory inventory;

	public InventoryCloseEvent(Player player, Inventory inventory) {
		super(player);
		this.inventory = inventory;
	}

	public Inventory getInventory() { return inventory; }
}
