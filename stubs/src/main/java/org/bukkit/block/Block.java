// Stand-in for the Bukkit 1.12 API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	private Chest chest;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
	public Location getLocation() { return new Location(world, x, y, z); }
	/**
	 * Gives the one live Chest on each call and a plain BlockState otherwise, where Bukkit returns
	 * a fresh typed snapshot.
	 */
	public BlockState getState() { return chest != null ? chest : new BlockState(); }

	/** Sets data 0; a chest gets a new, empty inventory. */
	public void setType(Material type) {
		this.type = type;
		this.data = 0;
		this.chest = type == Material.CHEST ? new Chest() : null;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z + " " + type + ":" + data + (chest == null ? "" : " [" + chest.getBlockInventory() + "]");
	}
}
