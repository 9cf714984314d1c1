// Stand-in for a Minecraft server: builds the world from world.txt, enables plugins/*.jar, then takes player actions as console lines.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** Every line printed, in order. */
	public final List<String> out = new ArrayList<>();
	public final Map<String, Player> players = new HashMap<>();
	public final CommandSender console = message -> print("[CONSOLE] " + message);
	final World world = new World("world");
	final Logger logger = Logger.getAnonymousLogger();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final File folder;

	/** A server running in folder, its world built from the folder's world.txt. */
	public Server(File folder) throws IOException {
		this.folder = folder;
		Bukkit.server = this;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override public void publish(LogRecord r) { print((r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ") + r.getMessage()); }
			@Override public void flush() {}
			@Override public void close() {}
		});
		File world = new File(folder, "world.txt");
		if (!world.exists()) return;
		for (String line : Files.readAllLines(world.toPath())) {
			if (!line.trim().isEmpty()) console(line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.console(line);
		}
		server.stop();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public void print(String line) {
		out.add(line);
		System.out.println(line);
	}

	/** Loads the plugin whose plugin.yml the loader holds, sets its commands and enables it. */
	public void enable(ClassLoader loader) throws ReflectiveOperationException {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		String name = yml.getString("name");
		Map<String, Command> own = new HashMap<>();
		FileConfiguration section = yml.getConfigurationSection("commands");
		for (String command : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
			own.put(command, new Command(yml.getString("commands." + command + ".usage")));
		}
		commands.putAll(own);
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + name), loader, own);
		plugins.put(name, plugin);
		logger.info("[" + name + "] Enabling " + name + " v" + yml.getString("version"));
		plugin.onEnable();
	}

	public void stop() {
		plugins.forEach((name, plugin) -> {
			logger.info("[" + name + "] Disabling " + name);
			plugin.onDisable();
		});
		plugins.clear();
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only command names listed in plugin.yml are looked up in this stub; Bukkit also resolves
		// their aliases and the plugin-name-prefixed form.
		Command command = commands.get(words[0]);
		if (words[0].equals("spawn")) {
			// The server's own command here; on real servers another plugin's.
			if (sender instanceof Player) ((Player) sender).teleport(world.getSpawnLocation());
		} else if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
			// This stub runs the executor without a permission check and sends the usage
			// unchanged. Bukkit checks the command's permission first and, on a false result,
			// replaces <command> in the usage with the label and sends it line by line.
			sender.sendMessage(command.getUsage());
		}
		return true;
	}

	/** Runs one console line; a line it cannot read gets a one-line error. */
	public void console(String line) {
		String[] a = line.trim().split(" +");
		try {
			switch (a[0]) {
				case "connect": connect(a[1], a.length > 2 && a[2].equals("offline")); break;
				case "chat": chat(player(a[1]), rest(line, 2)); break;
				case "tab": player(a[1]).receive("completions " + complete(player(a[1]), rest(line, 2))); break;
				case "console": dispatchCommand(console, rest(line, 1)); break;
				case "break": breakBlock(player(a[1]), block(a, 2)); break;
				case "place": place(player(a[1]), block(a, 2), a[5]); break;
				case "click": click(player(a[1]), block(a, 2), Action.RIGHT_CLICK_BLOCK); break;
				case "punch": click(player(a[1]), block(a, 2), Action.LEFT_CLICK_BLOCK); break;
				case "invclick": clickSlot(player(a[1]), Integer.parseInt(a[2]), a[3].equals("right")); break;
				case "close": player(a[1]).closeInventory(); break;
				case "book": editBook(player(a[1]), rest(line, 2)); break;
				case "setblock": set(block(a, 1), a[4]); break;
				case "blocks":
					for (Block block : world.blocks.values()) {
						if (block.getType() != Material.AIR) print(block.toString());
					}
					break;
				case "inventory": print("[" + a[1] + "] inventory " + player(a[1]).getInventory()); break;
				case "wait": scheduler.tick(Integer.parseInt(a[1])); break;
				default: throw new IllegalArgumentException("unknown action");
			}
		} catch (RuntimeException e) {
			print("error: " + line + ": " + e);
		}
	}

	/** The line after its first n words, spaces kept. */
	private static String rest(String line, int n) {
		return line.replaceFirst("^ +", "").split(" +", n + 1)[n];
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException("no player " + name);
		return player;
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	/** MATERIAL[:data] */
	private static void set(Block block, String material) {
		String[] m = material.split(":");
		block.setType(Material.valueOf(m[0]));
		if (m.length > 1) block.setData(Byte.parseByte(m[1]));
	}

	private void connect(String name, boolean offline) {
		UUID uuid = offline ? UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
		Player player = new Player(name, uuid, world.getSpawnLocation());
		players.put(name, player);
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player)).isCancelled()) dispatchCommand(player, text.substring(1));
			return;
		}
		// Chat events come on a thread of their own.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		Thread thread = new Thread(() -> pluginManager.callEvent(event));
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		if (!event.isCancelled()) print("<" + player.getName() + "> " + text);
	}

	/** A trailing space starts the next argument. */
	private List<String> complete(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
		Command command = commands.get(words[0]);
		// Without a tab completer this stub offers nothing; Bukkit falls back to the executor if
		// it completes, else to matching names of online players.
		if (command == null || command.getTabCompleter() == null || words.length < 2) return Collections.emptyList();
		return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void breakBlock(Player player, Block block) {
		BlockBreakEvent event = pluginManager.callEvent(new BlockBreakEvent(block, player));
		if (event.isCancelled()) return;
		// The drop is only printed in this stub, unlike Bukkit, where the block's drops appear as
		// item entities in the world.
		if (event.isDropItems()) print("drop " + new ItemStack(block.getType(), 1, block.getData()) + " at " + block.getLocation());
		block.setType(Material.AIR);
	}

	private void place(Player player, Block block, String material) {
		if (block.getType() != Material.AIR) throw new IllegalStateException("the block is taken");
		set(block, material);
		if (pluginManager.callEvent(new BlockPlaceEvent(block, player)).isCancelled()) block.setType(Material.AIR);
	}

	/** A right click comes once for each hand; unless the main hand's is cancelled, a chest opens. */
	private void click(Player player, Block block, Action action) {
		Block clicked = block.getType() == Material.AIR ? null : block;
		boolean cancelled = pluginManager.callEvent(new PlayerInteractEvent(player, action, clicked, EquipmentSlot.HAND)).isCancelled();
		if (action == Action.LEFT_CLICK_BLOCK) return;
		if (!cancelled && block.getType() == Material.CHEST) player.openInventory(((Chest) block.getState()).getBlockInventory());
		pluginManager.callEvent(new PlayerInteractEvent(player, action, clicked, EquipmentSlot.OFF_HAND));
	}

	private void clickSlot(Player player, int slot, boolean right) {
		Inventory open = player.getOpenInventory();
		if (open == null) throw new IllegalStateException("no open inventory");
		if (pluginManager.callEvent(new InventoryClickEvent(player, open, slot, right)).isCancelled() || open.getItem(slot) == null) return;
		// In this stub a click that goes through moves the whole stack straight into the player's
		// inventory; in Minecraft a plain click picks it up onto the cursor.
		player.getInventory().addItem(open.getItem(slot));
		open.setItem(slot, null);
	}

	private void editBook(Player player, String lines) {
		ItemStack hand = player.getInventory().getItem(0);
		if (hand == null || hand.getType() != Material.BOOK_AND_QUILL) throw new IllegalStateException("no writable book in hand");
		BookMeta meta = new BookMeta();
		meta.addPage(lines.replace('|', '\n'));
		pluginManager.callEvent(new PlayerEditBookEvent(player, meta));
	}
}
