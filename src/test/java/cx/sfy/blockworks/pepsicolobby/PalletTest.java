/*
 * Runs the plugin end to end on the stub server started by ServerTest, driving it with console
 * lines and checking what players received, blocks in the world and inventory contents. The tests
 * rely on the example arena of the default server.yml: joining teleports to 10 64 6, the chest is
 * at 7 64 10, the reset button at 7 64 12, the send button at 7 64 13 and the build area around x
 * 10, z 10 from height 64 up. Because received empties the player's list, each check sees only
 * what came since the previous one.
 */
package cx.sfy.blockworks.pepsicolobby;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cx.sfy.blockworks.pepsicolobby.PalletManager.Layer;
import cx.sfy.blockworks.pepsicolobby.cmd.CommandListener;
import cx.sfy.blockworks.pepsicolobby.cmd.CommandTabListener;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class PalletTest extends ServerTest {

	/**
	 * Expected chest contents after enabling or a reset, in the stub's slot=MATERIAL:data xcount
	 * format: six full stacks in slots 0 to 5.
	 */
	private static final String FULL = "0=CONCRETE:0 x64 1=CONCRETE:11 x64 2=CONCRETE:4 x64 3=CONCRETE:14 x64 4=CONCRETE:13 x64 5=CONCRETE:15 x64";

	/**
	 * Must match a line of the default server.yml exactly, because addSecondArena inserts the new
	 * arena right after it.
	 */
	private static final String EXAMPLE_SEND_LINE = "        send: 'world,7,64,13'\n";

	private Block block(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z);
	}

	private String chest(int x) {
		return ((Chest) block(x, 64, 10).getState()).getBlockInventory().toString();
	}

	/**
	 * Discards what joining sent, so the caller's next received call starts empty.
	 */
	private Player join(String name, String arena) {
		Player p = connect(name);
		run("chat " + name + " /pepsico-lobby join " + arena);
		received(name);
		return p;
	}

	/** Fills the arena's current layer, its build at x 64 10, with its two colours in turn. */
	private void fillLayer(String arena, int x) {
		short[] colors = PalletManager.colors.get(arena);
		int i = 0;
		// Heights are the current layer's offsets from 64, and dx and dz from -1 to 2 give a 4 by
		// 4 square per level; the bottom layer's two levels make 32 blocks, 16 of each colour,
		// matching the order's two x16 counts.
		for(int y = PalletManager.getLayer(arena).getMinheight(); y < PalletManager.getLayer(arena).getMaxheight(); y++)
			for(int dx = -1; dx < 3; dx++)
				for(int dz = -1; dz < 3; dz++) {
					Block b = block(x + dx, 64 + y, 10 + dz);
					b.setType(Material.CONCRETE);
					// i counts every block, so colours alternate along z and, with 16 blocks per
					// level, the pattern runs on across levels.
					b.setData((byte) colors[i++ % 2]);
				}
	}

	private void addSecondArena() throws Exception {
		run("setblock 27 64 10 CHEST", "setblock 27 64 13 STONE_BUTTON");
		// The indentation makes second a key beside example, and its chest and send locations are
		// the blocks just placed; editConfig then reloads the plugin.
		editConfig(EXAMPLE_SEND_LINE, EXAMPLE_SEND_LINE + "  second:\n    pallet:\n      defect: 0\n      colors:\n        0: 2\n        11: 3\n"
				+ "      locations:\n        build: 'world,30,64,10'\n        spawn: 'world,30,64,6'\n"
				+ "        chest: 'world,27,64,10'\n        reset: 'world,27,64,12'\n        send: 'world,27,64,13'\n");
	}

	/**
	 * Start already enabled the plugin, so this only checks the config file, the filled chest,
	 * both command handlers and a loaded line for each system.
	 */
	@Test
	public void enableWritesTheConfigFillsTheChestAndSetsTheCommand() {
		assertTrue(new File(folder.getRoot(), "plugins/PepsiCOLobby/server.yml").exists());
		assertEquals("Chest (27): " + FULL, chest(7));
		Command cmd = Main.p.getCommand("pepsico-lobby");
		assertTrue(cmd.getExecutor() instanceof CommandListener && cmd.getTabCompleter() instanceof CommandTabListener);
		for(String system : asList("Event-Listeners", "Pallet manager", "GUIs"))
			assertTrue(system, server.out.stream().anyMatch(l -> l.endsWith(system + " loaded")));
	}

	@Test
	public void joinSendsThePlayerToTheArenaWithTheOrder() {
		connect("Steve").getInventory().addItem(new ItemStack(Material.CONCRETE, 1, (short) 0));
		run("chat Steve /pepsico-lobby join nowhere");
		assertEquals(asList("message PepsiCOLobby » THIS ARENA DOES NOT EXIST!"), received("Steve"));

		run("chat Steve /pepsico-lobby join example");
		short[] c = PalletManager.colors.get("example");
		List<String> got = received("Steve");
		// Eight blank messages, the layer header, a blank and the order line make eleven messages,
		// the count theOrderComesAgainEveryTwentyTicks checks.
		assertEquals(asList("teleport world,10.0,64.0,6.0", "title Welcome | Stack the order on the pallet",
				"message ", "message ", "message ", "message ", "message ", "message ", "message ", "message ",
				"message BOTTOM LAYER - fill the two lowest levels of the pallet:", "message ",
				"message " + ChatColor.stripColor(ColorData.getColor(c[0]) + " x16, " + ColorData.getColor(c[1]) + " x16, "),
				"effect FAST_DIGGING 80 for 1000000 ticks"), got);
		assertEquals("Inventory (36):", server.players.get("Steve").getInventory().toString());

		run("console pepsico-lobby join example");
		assertTrue(server.out.get(server.out.size() - 1).endsWith("Can't run from console"));
	}

	@Test
	public void quitSendsThePlayerToSpawnAndStopsTheOrders() {
		// A player in no arena is left as they are.
		connect("Alex").getInventory().addItem(new ItemStack(Material.CONCRETE, 1, (short) 0));
		run("chat Alex /pepsico-lobby quit");
		assertEquals(emptyList(), received("Alex"));
		assertEquals("Inventory (36): 0=CONCRETE:0 x1", server.players.get("Alex").getInventory().toString());

		join("Steve", "example").getInventory().addItem(new ItemStack(Material.CONCRETE, 1, (short) 0));
		run("chat Steve /pepsico-lobby quit");
		assertEquals(asList("teleport world,0.0,64.0,0.0", "title Goodbye | You left the pallet", "effect removed FAST_DIGGING"), received("Steve"));
		assertEquals("Inventory (36):", server.players.get("Steve").getInventory().toString());
		// Forty ticks span two repeats of the order, yet none arrive after quitting.
		run("wait 40");
		assertEquals(emptyList(), received("Steve"));
	}

	@Test
	public void tabCompletesSubcommandsThenArenas() {
		connect("Steve");
		// A trailing space makes an empty last word that keeps every option; after quit the second
		// word gets no options at all.
		run("tab Steve pepsico-lobby ", "tab Steve pepsico-lobby Q", "tab Steve pepsico-lobby join ex", "tab Steve pepsico-lobby quit ");
		assertEquals(asList("completions [join, quit]", "completions [quit]", "completions [example]", "completions []"), received("Steve"));
	}

	@Test
	public void theOrderComesAgainEveryTwentyTicks() {
		join("Steve", "example");
		// The first repeat lands on tick 20, and its header sits at index 8 after the eight
		// blanks.
		run("wait 19");
		assertEquals(0, received("Steve").size());
		run("wait 1");
		assertEquals(11, received("Steve").size());
		run("wait 20");
		assertEquals("message BOTTOM LAYER - fill the two lowest levels of the pallet:", received("Steve").get(8));
	}

	@Test
	public void breakingInTheArenaGivesOneBlockOfTheBaseColour() {
		join("Steve", "example");
		// 10 64 10 is in the build area and 7 64 10, the chest, is outside it, so only the second
		// break is refused.
		run("setblock 10 64 10 CONCRETE:5", "setblock 11 64 10 CONCRETE:14", "break Steve 10 64 10", "break Steve 7 64 10");
		assertEquals(asList("sound ENTITY_ITEM_PICKUP", "title Not here | Build on the pallet only"), received("Steve"));
		assertEquals(Material.AIR, block(10, 64, 10).getType());
		assertEquals(Material.CHEST, block(7, 64, 10).getType());
		// The breaker gets CONCRETE:14 although the broken block had data 5.
		assertEquals("Inventory (36): 0=CONCRETE:14 x1", server.players.get("Steve").getInventory().toString());

		// No drop for Steve; players in no arena break as usual.
		connect("Alex");
		run("break Alex 11 64 10");
		// Steve's break in the arena printed no drop line; only Alex's did.
		assertEquals(asList("drop CONCRETE:14 x1 at world,11.0,64.0,10.0"), server.out.stream().filter(l -> l.startsWith("drop")).collect(Collectors.toList()));
		assertEquals(emptyList(), received("Alex"));
	}

	@Test
	public void placingInTheArenaTurnsBlocksDefectByChance() throws Exception {
		editConfig("defect: 0.1", "defect: 1");
		join("Steve", "example");
		// With the chance set to 1, every placed block becomes defect: data 14 turns into 5, and
		// the placement at height 66, above the bottom layer, is refused.
		run("place Steve 10 64 10 CONCRETE:14", "place Steve 10 66 10 CONCRETE:14");
		assertEquals(5, block(10, 64, 10).getData());
		assertEquals(Material.AIR, block(10, 66, 10).getType());
		assertEquals(asList("title Not here | Build on the pallet only"), received("Steve"));

		editConfig("defect: 1", "defect: 0");
		run("place Steve 11 64 10 CONCRETE:14");
		assertEquals(14, block(11, 64, 10).getData());
	}

	@Test
	public void resetButtonRefillsTheChestAndClearsTheLayer() {
		join("Steve", "example");
		((Chest) block(7, 64, 10).getState()).getBlockInventory().clear();
		fillLayer("example", 10);
		// The reset button restores both the emptied chest and the filled bottom layer.
		run("click Steve 7 64 12");
		assertEquals("Chest (27): " + FULL, chest(7));
		assertEquals(Material.AIR, block(10, 64, 10).getType());

		// Above the bottom layer only the current layer's heights are cleared.
		fillLayer("example", 10);
		// Sending the finished bottom layer moves the arena to the middle layer, whose filling and
		// reset follow.
		run("click Steve 7 64 13");
		fillLayer("example", 10);
		run("click Steve 7 64 12");
		// Height 65 belongs to the bottom layer and stays; 66 is the middle layer's and is
		// cleared.
		assertEquals(Material.CONCRETE, block(10, 65, 10).getType());
		assertEquals(Material.AIR, block(10, 66, 10).getType());
	}

	@Test
	public void sendChecksTheLayerThenMovesToTheNext() {
		join("Steve", "example");
		run("punch Steve 7 64 13");
		assertEquals(emptyList(), received("Steve"));
		run("click Steve 7 64 13");
		assertEquals(asList("title Not finished | Fill every block of the layer", "sound BLOCK_ANVIL_LAND"), received("Steve"));

		fillLayer("example", 10);
		block(10, 64, 10).setData((byte) PalletManager.getDefect(block(10, 64, 10).getData(), "example"));
		run("click Steve 7 64 13");
		assertEquals("title Defect | Replace the defect blocks", received("Steve").get(0));

		fillLayer("example", 10);
		// 10 64 9 and 10 64 10 were filled one after the other and so differ in colour; the copy
		// makes the counts 17 and 15 instead of 16 each.
		block(10, 64, 10).setData(block(10, 64, 9).getData());
		run("click Steve 7 64 13");
		assertEquals("title Wrong order | Check the colours and counts", received("Steve").get(0));

		// Each correct send moves one layer on, and after TOP the pallet returns to BOTTOM with
		// heights 64 to 70 cleared.
		for(Layer next : asList(Layer.MIDDLE, Layer.TOP, Layer.BOTTOM)) {
			fillLayer("example", 10);
			run("click Steve 7 64 13");
			assertEquals(asList("title Sent | Here comes the next layer", "sound ENTITY_PLAYER_LEVELUP"), received("Steve"));
			assertEquals(next, PalletManager.getLayer("example"));
		}
		for(int y = 64; y < 71; y++)
			assertEquals(Material.AIR, block(10, y, 10).getType());
		run("wait 20");
		assertTrue(received("Steve").get(10).endsWith(" x16, "));
	}

	@Test
	public void chestOpensEveryColourToTakeFrom() {
		join("Steve", "example").getInventory().addItem(new ItemStack(Material.CONCRETE, 1, (short) 0));
		run("click Steve 7 64 10", "invclick Steve 3 left");
		// The chest opens a separate 9-slot inventory, and taking slot 3 leaves that full stack as
		// the player's only item.
		assertEquals(asList("inventory open Chest (9): " + FULL), received("Steve"));
		assertEquals("Inventory (36): 0=CONCRETE:14 x64", server.players.get("Steve").getInventory().toString());
	}

	@Test
	public void resourcePackComesAHundredTicksAfterJoining() {
		connect("Steve");
		// Alex joins as an offline player, and 99 ticks after joining Steve has no pack yet; Alex
		// gets only a teleport, never the pack.
		run("connect Alex offline", "wait 99");
		assertEquals(emptyList(), received("Steve"));
		run("wait 1");
		assertEquals(asList("resourcepack https://example.com/pepsico-lobby-pack.zip"), received("Steve"));
		assertEquals(asList("teleport world,0.0,65.0,0.0"), received("Alex"));
	}

	@Test
	public void reloadReadsTheConfigAgainAndResetsTheArenas() throws Exception {
		addSecondArena();
		// The reload done by addSecondArena logs success last, gives the new chest one stack per
		// key under its colors, and loads the GUIs a second time.
		assertTrue(server.out.get(server.out.size() - 1).endsWith("Reloaded the config successfully."));
		assertEquals("Chest (27): 0=CONCRETE:0 x64 1=CONCRETE:11 x64", chest(27));
		assertEquals(2, server.out.stream().filter(l -> l.endsWith("GUIs loaded")).count());

		editConfig("Welcome", "Hello");
		connect("Steve");
		run("chat Steve /pepsico-lobby join example");
		// The edited title applies at once; it is the second message, after the teleport.
		assertEquals("title Hello | Stack the order on the pallet", received("Steve").get(1));
	}

	@Test
	public void aSecondArenaInUseMovesToItsNextLayerOnSend() throws Exception {
		addSecondArena();
		join("Steve", "example");
		join("Alex", "second");
		fillLayer("second", 30);
		run("click Alex 27 64 13");
		assertEquals("title Sent | Here comes the next layer", received("Alex").get(0));
		assertEquals(Layer.MIDDLE, PalletManager.getLayer("second"));
		assertEquals(emptyList(), received("Steve"));
	}

	@Test
	public void disableRemovesThePlayersFromTheArenas() {
		join("Steve", "example");
		// Stopping disables the plugin, which sends Steve the three quit messages; ServerTest's
		// stop afterwards finds no plugin left to disable.
		server.stop();
		assertEquals(asList("teleport world,0.0,64.0,0.0", "title Goodbye | You left the pallet", "effect removed FAST_DIGGING"), received("Steve"));
	}

}
