// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	private final Block block;
	private boolean dropItems = true;

	public BlockBreakEvent(Block block, Player player) {
		super(player);
		this.block = block;
	}

	public Block getBlock() { return block; }
	public boolean isDropItems() { return dropItems; }
	public void setDropItems(boolean dropItems) { this.dropItems = dropItems; }
}
