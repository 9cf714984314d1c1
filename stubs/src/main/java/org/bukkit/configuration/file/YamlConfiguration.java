// Stand-in for the Bukkit 1.12 API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration() {
		this(new LinkedHashMap<>());
	}

	YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/** An unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		// Malformed YAML throws here, while Bukkit logs it and returns an empty configuration.
		Object root = new Yaml().load(reader);
		return root instanceof Map ? new YamlConfiguration(withStringKeys((Map<?, ?>) root)) : new YamlConfiguration();
	}
}
