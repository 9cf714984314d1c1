// Stand-in for the Bukkit 1.12 API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short data;
	int amount;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1, (short) 0); }

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() { return type; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
	/**
	 * Ignores meta, which Bukkit's isSimilar also compares.
	 */
	public boolean isSimilar(ItemStack other) { return other.type == type && other.data == data; }

	public ItemMeta getItemMeta() {
		if (meta == null) meta = type == Material.BOOK_AND_QUILL ? new BookMeta() : new ItemMeta();
		return meta;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, data);
		// The meta is shared here, not cloned as in Bukkit.
		copy.meta = meta;
		return copy;
	}

	/** MATERIAL:data xamount "name" */
	@Override
	public String toString() {
		String name = meta == null ? null : meta.getDisplayName();
		return type + ":" + data + " x" + amount + (name == null ? "" : " \"" + name + "\"");
	}
}
