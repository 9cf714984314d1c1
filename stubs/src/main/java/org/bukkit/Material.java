// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

public enum Material {
	AIR, CHEST, CONCRETE, BOOK_AND_QUILL, STONE_BUTTON
}
