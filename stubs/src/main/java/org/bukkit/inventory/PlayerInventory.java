// Stand-in for the Bukkit 1.12 API.
package org.bukkit.inventory;

/** Slot 0 is the main hand. */
public class PlayerInventory extends Inventory {
	public PlayerInventory() { super(36, "Inventory"); }
	public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
