// Stand-in for the Bukkit 1.12 API.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Cancelling only sets a flag; Bukkit also denies block and item use.
 */
public class PlayerInteractEvent extends Event {
	private final Action action;
	private final Block clicked;
	private final EquipmentSlot hand;

	/** clicked is null on air. */
	public PlayerInteractEvent(Player player, Action action, Block clicked, EquipmentSlot hand) {
		super(player);
		this.action = action;
		this.clicked = clicked;
		this.hand = hand;
	}

	public Action getAction() { return action; }

	public Block getClickedBlock() { return clicked; }

	public EquipmentSlot getHand() { return hand; }
}
