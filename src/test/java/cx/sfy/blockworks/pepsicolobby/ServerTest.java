package cx.sfy.blockworks.pepsicolobby;

import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server in a temporary folder with the example world and enables the plugin,
 * as the README's start command does.
 */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;

	@Before
	public void start() throws Exception {
		Files.copy(Paths.get("stubs/run/world.txt"), folder.getRoot().toPath().resolve("world.txt"));
		server = new Server(folder.getRoot());
		server.enable(getClass().getClassLoader());
	}

	@After
	public void stop() {
		server.stop();
		// A handler or task that threw is logged as SEVERE.
		assertFalse(server.out.toString(), server.out.stream().anyMatch(l -> l.startsWith("error") || l.startsWith("SEVERE")));
	}

	protected void run(String... lines) {
		for(String line : lines) server.console(line);
	}

	protected Player connect(String name) {
		run("connect " + name);
		return server.players.get(name);
	}

	/** What the player received since the last call, colour codes dropped. */
	protected List<String> received(String name) {
		List<String> lines = new ArrayList<>();
		for(String line : server.players.get(name).received) lines.add(ChatColor.stripColor(line));
		server.players.get(name).received.clear();
		return lines;
	}

	/** Replaces text in the plugin's server.yml, then reloads the plugin. */
	protected void editConfig(String from, String to) throws IOException {
		Path yml = folder.getRoot().toPath().resolve("plugins/PepsiCOLobby/server.yml");
		Files.write(yml, new String(Files.readAllBytes(yml), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
		Main.ReloadPlugin(server.console);
	}

}
