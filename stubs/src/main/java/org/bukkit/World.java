// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	// The blocks asked for so far, in that order; the rest is air.
	final Map<List<Integer>, Block> blocks = new LinkedHashMap<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z));
	}
}
