// Stand-in for the Bukkit 1.12 API.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static Logger getLogger() { return server.logger; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.scheduler; }
	public static boolean dispatchCommand(CommandSender sender, String line) { return server.dispatchCommand(sender, line); }
	/**
	 * The owner is ignored in this stub, unlike Bukkit, where it becomes the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size) { return new Inventory(size, "Chest"); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}
}
