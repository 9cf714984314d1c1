package cx.sfy.blockworks.pepsicolobby.utils;

import cx.sfy.blockworks.pepsicolobby.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Others {

	/**
	 * Reads the YAML config at file. A missing file, or one whose config-version is below version,
	 * is first replaced by the plugin's default of the same name.
	 */
	public static FileConfiguration getConfig(File file, int version) {

		if(file.exists()) {
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config.getInt("config-version") >= version) return config;
		}

		Main.p.saveResource(file.getName(), true);

		return YamlConfiguration.loadConfiguration(file);

	}

	/**
	 * "world,x,y,z" to a Location in that world.
	 */
	public static Location deserializeLocation(String location) {

		String[] parts = location.split(",");

		return new Location(Bukkit.getWorld(parts[0]),
				Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));

	}

}
