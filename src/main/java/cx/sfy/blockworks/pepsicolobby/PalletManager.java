/*
 * Runs a per-arena build game, where each key under settings is an arena. Static maps hold which
 * arena each player is in, how many layers each arena has completed and the two target colours of
 * its current layer. addPlayer puts a player in an arena, and a one-second timer resends each
 * player their order. sendOrder checks the 4x4 build area for the current layer and shows every
 * player in that arena the result. On success it advances the layer and calls resetLayer, which
 * picks new colours, refills the chest and clears the area.
 */
package cx.sfy.blockworks.pepsicolobby;

import cx.sfy.blockworks.pepsicolobby.utils.Others;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SuppressWarnings("deprecation")
public class PalletManager {
	
	/**
	 * Each arena gets a new two-slot colour array before resetLayer, because selectColors writes
	 * into that array. The timer is scheduled only on the first enable.
	 */
	public static void Enabler(boolean reload) {
		
		Bukkit.getLogger().info("    §e[§a✔§e] §fPallet manager loaded");
		
		if(!reload)
			runTask();
		
		for(String arena : Main.config.getConfigurationSection("settings").getKeys(false)) {
			
			colors.put(arena, new short[2]);
			PalletManager.resetLayer(arena);
			
		}
		
	}
	
	private static void runTask() {
		
		// Starts after 20 ticks and repeats every 20 ticks, about once a second.
		Bukkit.getScheduler().runTaskTimer(Main.p, () -> {
			
			for(Player p : players.keySet()) {
				
				sendOrderMessage(p, players.get(p));
				
			}
			
		}, 20L, 20L);
		
	}
	
	/**
	 * Heights are Y offsets from the build location, min inclusive and max exclusive: BOTTOM
	 * covers rows 0-1, MIDDLE rows 2-3 and TOP rows 4-6.
	 */
	public enum Layer{

		BOTTOM(0, 2, "layers.bottom.chat"), 
		MIDDLE(2, 4, "layers.middle.chat"), 
		TOP(4, 7, "layers.top.chat");

		int minheight;
		int maxheight;
		String tutorial;

		Layer(int minheight, int maxheight, String tutorial){
			this.minheight = minheight;
			this.maxheight = maxheight;
			this.tutorial = tutorial;
		}
		
		public String getTutorial(Player p) {
			
			return Main.getTranslated(p, tutorial);
			
		}
		
		public int getMinheight() {
			
			return minheight;
			
		}
		
		public int getMaxheight() {
			
			return maxheight;
			
		}

	}

	/**
	 * Player to arena name; only players in this map get order messages.
	 */
	public static Map<Player, String> players = new HashMap<>();
	/**
	 * Arena to the number of layers completed; it keeps growing and getLayer wraps it.
	 */
	public static Map<String, Integer> layer = new HashMap<>();
	/**
	 * Arena to its two target block data values.
	 */
	public static Map<String, short[]> colors = new HashMap<>();

	public static Layer getLayer(String arena) {

		// The counter is taken modulo 3, so 3 completed layers wrap back to BOTTOM. An arena with
		// no entry counts as 0.
		return (Layer.values()[layer.getOrDefault(arena, 0) % (Layer.values().length)]);

	}

	public static int getColorAmount(String arena) {

		// The area holds 16 columns (4x4) times the layer height, shared out among the colour
		// slots. BOTTOM gives 2*16/2 = 16 of each colour and TOP gives 3*16/2 = 24.
		return ((getLayer(arena).getMaxheight() - getLayer(arena).getMinheight()) * 16 / colors.get(arena).length);

	}

	/**
	 * Fills the chest with one 64-stack of concrete for each configured colour key, then takes the
	 * first two keys of a shuffled copy as targets. Keys must parse as shorts, and there must be
	 * at least two of them.
	 */
	public static void selectColors(String arena) {

		List<String> vals = new ArrayList<>(
				Main.config.getConfigurationSection("settings." + arena + ".pallet.colors").getKeys(false));

		Location chestloc = Others.deserializeLocation(
				Main.config.getString("settings." + arena + ".pallet.locations.chest"));

		Block b = chestloc.getBlock();
		// The block at the configured chest location must be a chest, or this cast fails.
		Chest ch = (Chest)b.getState();
		Inventory inv = ch.getBlockInventory();

		inv.clear();

		for(String val : vals) {

			inv.addItem(new ItemStack(Material.CONCRETE, 64, Short.valueOf(val)));

		}

		Collections.shuffle(vals);


		colors.get(arena)[0] = (Short.valueOf(vals.get(0)));
		colors.get(arena)[1] = (Short.valueOf(vals.get(1)));

	}

	public static void openChest(Player p, String arena) {

		// Shows the same colour stacks in a new 9-slot inventory after clearing the player's own
		// inventory.
		Inventory inv = Bukkit.createInventory(null, 9);


		List<String> vals = new ArrayList<>(
				Main.config.getConfigurationSection("settings." + arena + ".pallet.colors").getKeys(false));

		for(String val : vals) {

			inv.addItem(new ItemStack(Material.CONCRETE, 64, Short.valueOf(val)));

		}

		p.getInventory().clear();
		p.openInventory(inv);

	}

	/**
	 * Each configured colour key maps to its defect data value. A colour that is not configured
	 * gives -1.
	 */
	public static short getDefect(short normal, String arena) {

		if(normal == -1) return -1;

		String loc = "settings." + arena + ".pallet.colors." + normal;				

		return ((short) Main.config.getInt(loc, -1));

	}

	/**
	 * Reverse lookup that returns the first configured key whose value equals the given defect
	 * value, or -1.
	 */
	public static short getNormal(short defect, String arena) {

		List<String> vals = new ArrayList<>(
				Main.config.getConfigurationSection("settings." + arena + ".pallet.colors").getKeys(false));


		for(String val : vals) {

			String loc = "settings." + arena + ".pallet.colors." + val;

			if(Main.config.getInt(loc) == defect) {

				return (Short.valueOf(val));

			} 

		}

		return -1;

	}

	public static short getBaseMaterial(Block b, String arena) {

		short mat = b.getData();

		// A value with no defect entry is treated as a defect and mapped back to its normal
		// colour. With colors.14 set to 1, data 1 gives getDefect -1 and then getNormal 14.
		return (getDefect(mat, arena) == -1 ? getNormal(mat, arena) : mat);
		
	}

	public static boolean isBuildAllowed(Block b, String arena) {

		Location buildloc = Others.deserializeLocation(
				Main.config.getString("settings." + arena + ".pallet.locations.build"));


		Location loc = b.getLocation();

		int offsetx = loc.getBlockX() - buildloc.getBlockX();
		int offsety = loc.getBlockY() - buildloc.getBlockY();
		int offsetz = loc.getBlockZ() - buildloc.getBlockZ();

		// Checking Y
		if(!(offsety < getLayer(arena).maxheight && offsety >= getLayer(arena).minheight)) {

			return false;

		}

		// Checking X
		if(!(offsetx <= 2 && offsetx > -2)) {

			return false;

		}

		if(!(offsetz <= 2 && offsetz > -2)) {

			return false;

		}

		return true;

	}

	/**
	 * Returns null for a correct layer, or otherwise the translation key of the failure title.
	 */
	public static String isBuildValid(String arena) {

		Location buildloc = Others.deserializeLocation(
				Main.config.getString("settings." + arena + ".pallet.locations.build"));


		Map<Short, Integer> occurences = new HashMap<>();

		for(int x = -1; x < 3; x++) {

			for(int z = -1; z < 3; z++) {

				for(int y = getLayer(arena).minheight; y < getLayer(arena).maxheight; y++) {

					Block b = buildloc.clone().add(x, y, z).getBlock();
					
	
					// A single air block ends the check at once, because the layer is incomplete.
					if(b.getType() == Material.AIR) {

						return("titles.empty");

					}

					short mat = b.getData();

					// Counts how many blocks of each data value are in the layer.
					occurences.compute(mat, (k, v) -> (v == null ? 1 : v + 1));

				}



			}

		}

		// Any block in the defect variant of either target colour fails the build.
		if(occurences.containsKey(getDefect(colors.get(arena)[0], arena)) || occurences.containsKey(getDefect(colors.get(arena)[1], arena))) {

			return("titles.defect");

		}

		// Each target must appear exactly getColorAmount times. On BOTTOM both need 16, so any
		// stray colour leaves a count short.
		if(!(occurences.getOrDefault(colors.get(arena)[0], 0) == getColorAmount(arena)) 
				|| !(occurences.getOrDefault(colors.get(arena)[1], 0) == getColorAmount(arena))) {

			return("titles.improper");

		}

		return null;

	}

	/**
	 * Every player in the arena sees the same result, with a level-up sound on success and an
	 * anvil sound on failure. The layer advances only on success.
	 */
	public static void sendOrder(String arena) {

		String valid = isBuildValid(arena);

		for(Player p : players.keySet()) {

			if(!(players.get(p).equals(arena))) continue;

			Main.sendTitle(p,
					Main.getTranslated(p, (valid == null ? "titles.sent" : valid)));

			p.playSound(p.getLocation(), valid == null ? Sound.ENTITY_PLAYER_LEVELUP : Sound.BLOCK_ANVIL_LAND, 1.0F, 0.8F);

		}

		if(valid != null) return;

		// A missing counter is treated as 0, so it becomes 1.
		layer.compute(arena, (k, v) -> (v == null ? 0 : v) + 1);

		PalletManager.resetLayer(arena);

	}

	public static void resetLayer(String arena) {

		PalletManager.selectColors(arena);

		Layer l = PalletManager.getLayer(arena);

		Location buildloc = Others.deserializeLocation(
				Main.config.getString("settings." + arena + ".pallet.locations.build"));

		for(int x = -1; x < 3; x++) {

			for(int z = -1; z < 3; z++) {

				// When the layer is BOTTOM (the start, or a wrap after TOP), rows 0 to 6 are
				// cleared so the whole structure is wiped. Otherwise only the current layer's rows
				// are cleared.
				for(int y = l.minheight; y < (l == Layer.BOTTOM ? Layer.TOP : l).maxheight; y++) {

					Block b = buildloc.clone().add(x, y, z).getBlock();
					b.setType(Material.AIR);

				}



			}

		}

	}

	private static void sendOrderMessage(Player p, String arena) {

		// Starts gray and lists each target as, for example, "RED x16, BLUE x16, " while skipping
		// -1 slots.
		StringBuilder colorstring = new StringBuilder(ChatColor.translateAlternateColorCodes('&', "&7"));

		for(short mat : colors.get(arena)) {

			if(mat == -1) continue;

			colorstring.append(ColorData.getColor(mat));

			colorstring.append(" x");

			colorstring.append(getColorAmount(arena));

			colorstring.append(", ");

		}

		// Eight blank lines push earlier chat up, so the order stands alone.
		for(int i = 0; i < 8; i++) {

			p.sendMessage("");

		}

		p.sendMessage(getLayer(arena).getTutorial(p));

		p.sendMessage("");

		p.sendMessage(colorstring.toString());

	}


	public static void addPlayer(Player p, String arena) {
		
		if(!Main.config.contains("settings." + arena)) {

			p.sendMessage(Main.PREFIX + "THIS ARENA DOES NOT EXIST!");

			return;	

		}

		// The count covers players in every arena. Only when nobody is playing is this arena's
		// counter set to 0 and its area cleared.
		if(players.size() == 0) {
			
			layer.put(arena, 0);
			
			PalletManager.resetLayer(arena);

		}

		p.getInventory().clear();

		players.put(p, arena);		

		p.teleport(
				Others.deserializeLocation(Main.config.getString("settings." + arena + ".pallet.locations.spawn")
						));

		Main.sendTitle(p,
				Main.getTranslated(p, "titles.joined")
				);

		sendOrderMessage(p, arena);
		
		// Applies Haste at amplifier 80 for 1,000,000 ticks. The true flag forces it to replace
		// any existing Haste effect.
		p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 1000000, 80), true);

	}
	
	public static void removePlayer(Player p) {
		
		// The player is removed first so the one-second timer stops sending them orders; a player
		// in no arena is left as they are.
		if(players.remove(p) == null) return;
		
		// Runs the spawn command as the player to move them out of the arena.
		Bukkit.dispatchCommand(p, "spawn");
		
		Main.sendTitle(p,
				Main.getTranslated(p, "titles.left"));
		
		p.removePotionEffect(PotionEffectType.FAST_DIGGING);
		p.getInventory().clear();
		
		
	}

}
