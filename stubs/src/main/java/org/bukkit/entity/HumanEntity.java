// Stand-in for the Bukkit 1.12 API.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
	void openInventory(Inventory inventory);

	void closeInventory();
}
