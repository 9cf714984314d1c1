// Stand-in for the Bukkit 1.12 API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public class Inventory {
	private final ItemStack[] items;
	private final String title;
	/** Kept by HumanEntity.openInventory and closeInventory. */
	public final List<HumanEntity> viewers = new ArrayList<>();

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public void clear() { Arrays.fill(items, null); }
	public List<HumanEntity> getViewers() { return new ArrayList<>(viewers); }

	/** Tops up like stacks to 64 first, then fills empty slots; what does not fit is lost. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int left = stack.amount;
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] != null && items[i].isSimilar(stack)) left = fill(i, left);
			}
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] != null) continue;
				items[i] = stack.clone();
				items[i].amount = 0;
				left = fill(i, left);
			}
		}
	}

	private int fill(int slot, int amount) {
		// Every material is capped at 64, while Bukkit uses each material's own maximum stack
		// size, such as 1 or 16.
		int moved = Math.min(amount, 64 - items[slot].amount);
		items[slot].amount += moved;
		return amount - moved;
	}

	/** "title (size): slot=item ..." */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(title + " (" + items.length + "):");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) sb.append(" ").append(i).append("=").append(items[i]);
		}
		return sb.toString();
	}
}
