// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

public enum Sound {
	ENTITY_ITEM_PICKUP, ENTITY_PLAYER_LEVELUP, BLOCK_ANVIL_LAND
}
