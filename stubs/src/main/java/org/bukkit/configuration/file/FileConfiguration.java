// Stand-in for the Bukkit 1.12 API.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** YAML values under string keys, read by dotted paths. */
public abstract class FileConfiguration {
	private final Map<String, Object> map;

	FileConfiguration(Map<String, Object> map) { this.map = map; }
	public boolean contains(String path) { return get(path) != null; }
	public int getInt(String path) { return getInt(path, 0); }
	/**
	 * Ignores deep and gives only top-level keys, unlike Bukkit, which adds nested paths when deep
	 * is true.
	 */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

	private Object get(String path) {
		Object o = map;
		for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null || o instanceof Map ? null : o.toString();
	}

	public int getInt(String path, int def) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : def;
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new YamlConfiguration((Map<String, Object>) o) : null;
	}

	/** YAML reads a key such as 0 as a number; here every key is a string. */
	static Map<String, Object> withStringKeys(Map<?, ?> in) {
		Map<String, Object> out = new LinkedHashMap<>();
		in.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map ? withStringKeys((Map<?, ?>) v) : v));
		return out;
	}
}
