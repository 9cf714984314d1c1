// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Inventory clicked;
	private final int slot;
	private final boolean right;

	public InventoryClickEvent(Player player, Inventory clicked, int slot, boolean right) {
		super(player);
		this.clicked = clicked;
		this.slot = slot;
		this.right = right;
	}

	public Player getWhoClicked() { return getPlayer(); }
	public Inventory getClickedInventory() { return clicked; }
	/**
	 * Always air here, while Bukkit gives the item actually held on the cursor.
	 */
	public ItemStack getCursor() { return new ItemStack(Material.AIR); }
	public int getSlot() { return slot; }
	public boolean isRightClick() { return right; }
	public boolean isLeftClick() { return !right; }
}
