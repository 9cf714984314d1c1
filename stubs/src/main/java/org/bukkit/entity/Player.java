// Stand-in for the Bukkit 1.12 API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** All that the player receives is printed as a line "[name] ..." and kept in received. */
public class Player implements HumanEntity, CommandSender {
	public final List<String> received = new ArrayList<>();
	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private Inventory open;

	public Player(String name, UUID uuid, Location location) {
		this.name = name;
		this.uuid = uuid;
		this.location = location;
	}

	public void receive(String line) {
		received.add(line);
		Bukkit.getServer().print("[" + name + "] " + line);
	}

	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Gives the Inventory or null, while Bukkit returns an InventoryView that is never null.
	 */
	public Inventory getOpenInventory() { return open; }
	public Location getLocation() { return location.clone(); }
	@Override public void sendMessage(String message) { receive("message " + message); }
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { receive("title " + title + " | " + subtitle); }
	public void playSound(Location location, Sound sound, float volume, float pitch) { receive("sound " + sound); }
	public void setResourcePack(String url) { receive("resourcepack " + url); }
	public void removePotionEffect(PotionEffectType type) { receive("effect removed " + type); }

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		receive("effect " + effect);
		return true;
	}

	/**
	 * Always succeeds and fires no teleport event, unlike Bukkit.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		receive("teleport " + location);
		return true;
	}

	/** Closes the open inventory first. */
	@Override
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.viewers.add(this);
		receive("inventory open " + inventory);
	}

	@Override
	public void closeInventory() {
		if (open == null) return;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
		open.viewers.remove(this);
		open = null;
		receive("inventory closed");
	}
}
