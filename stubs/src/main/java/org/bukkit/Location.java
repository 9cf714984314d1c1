// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
	@Override public Location clone() { return new Location(world, x, y, z); }
	@Override public int hashCode() { return Objects.hash(world, x, y, z); }
	/**
	 * Prints world,x,y,z in this stub, unlike Bukkit, which names each field and adds yaw and
	 * pitch.
	 */
	@Override public String toString() { return world.getName() + "," + x + "," + y + "," + z; }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return l.world == world && l.x == x && l.y == y && l.z == z;
	}
}
