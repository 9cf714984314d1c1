// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.meta.BookMeta;

public class PlayerEditBookEvent extends Event {
	private final BookMeta newMeta;

	public PlayerEditBookEvent(Player player, BookMeta newMeta) {
		super(player);
		this.newMeta = newMeta;
	}

	/**
	 * Same object, unlike Bukkit's clone.
	 */
	public BookMeta getNewBookMeta() { return newMeta; }
}
