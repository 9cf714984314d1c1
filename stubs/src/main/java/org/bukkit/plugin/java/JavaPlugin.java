// Stand-in for the Bukkit 1.12 API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	private File dataFolder;
	private ClassLoader loader;
	private Map<String, Command> commands;

	/** The server calls it before onEnable. */
	public final void init(File dataFolder, ClassLoader loader, Map<String, Command> commands) {
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.commands = commands;
	}

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return Bukkit.getServer(); }
	public File getDataFolder() { return dataFolder; }
	public Command getCommand(String name) { return commands.get(name); }

	/** Copies a file out of the plugin jar into the data folder. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		// Returns silently, while Bukkit logs a warning that the file already exists.
		if (out.exists() && !replace) return;
		out.getParentFile().mkdirs();
		try (InputStream in = loader.getResourceAsStream(path)) {
			if (in == null) throw new IllegalArgumentException("The plugin has no resource " + path);
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// Bukkit logs a copy failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
}
