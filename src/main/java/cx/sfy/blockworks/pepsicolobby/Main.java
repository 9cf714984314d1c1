/*
 * Plugin entry point. On enable it loads server.yml into the shared static config, checks for
 * Paper, enables the listener, pallet and GUI subsystems, and connects the pepsico-lobby command
 * and its tab completer. A reload re-reads the file and runs the same enablers with reload set to
 * true. On disable, each player still in an arena is taken out. It also offers static helpers that
 * fetch translated config strings and show titles.
 */
package cx.sfy.blockworks.pepsicolobby;

import cx.sfy.blockworks.pepsicolobby.cmd.CommandListener;
import cx.sfy.blockworks.pepsicolobby.cmd.CommandTabListener;
import cx.sfy.blockworks.pepsicolobby.gui.GUIManager;
import cx.sfy.blockworks.pepsicolobby.listeners.ListenersMain;
import cx.sfy.blockworks.pepsicolobby.utils.Others;
import cx.sfy.blockworks.pepsicolobby.utils.VersionMgr;

import java.io.File;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public static String USER = "%%__USER__%%";
	
	public final static String PREFIX = "§9§lPepsiCO§f§lLobby §e» §f";

	/**
	 * Holds the running plugin instance and is set first in onEnable, so the scheduler and other
	 * static code can reach it.
	 */
	public static JavaPlugin p;
	
	public static boolean paper = false;

	private static File file; 

	/**
	 * Shared by every subsystem through static access, and replaced as a whole on each load or
	 * reload.
	 */
	public static FileConfiguration config = new YamlConfiguration();

	public static String language = "en_us";

	@Override
	public void onEnable() {

		p = this;

		// Adjusting config
		file = new File(getDataFolder(), "server.yml");
		// The config must be loaded before EnableClasses, because PalletManager.Enabler reads its
		// settings section right away.
		config = Others.getConfig(file, 1);

		// Checking for paper spigot
		paper = VersionMgr.isPaper();

		// Displaying message
		Bukkit.getLogger().info(Main.PREFIX + "Enabling Systems:");

		// Enabling Listeners
		EnableClasses(false);


		// Registers the plugin itself as an event listener.
		getServer().getPluginManager().registerEvents(this, this);

		// Enabling commands
		getCommand("pepsico-lobby").setExecutor(new CommandListener());
		getCommand("pepsico-lobby").setTabCompleter(new CommandTabListener());

	}

	private static void EnableClasses(boolean reload) {

		ListenersMain.Enabler(reload);
		PalletManager.Enabler(reload);
		GUIManager.Enabler(reload);

	}

	/**
	 * Passing true makes PalletManager skip scheduling its timer, since a second repeating task
	 * would send every order message twice.
	 */
	public static void ReloadPlugin(CommandSender s) {

		config = Others.getConfig(file, 1);
		Bukkit.getLogger().info(Main.PREFIX + "Reloading Systems:");

		EnableClasses(true);

		s.sendMessage(Main.PREFIX + "Reloaded the config successfully.");
	}

	@Override
	public void onDisable() {

		// Copy, since removePlayer modifies the map
		for(Player p : new ArrayList<>(PalletManager.players.keySet())) {
			
			PalletManager.removePlayer(p);
			
		}	
	}
	
	public static String getTranslated(Player p, String location) {
		// Builds the key from the language and the location; en_us with titles.joined reads
		// language.en_us.titles.joined.
		return (ChatColor.translateAlternateColorCodes('&', config.getString("language." + language + "." + location)));
		
	}
	
	public static void sendTitle(Player p, String what) {
		
		// Splits on a literal pipe, so "Done|Next layer" gives title "Done" and subtitle "Next
		// layer". With no pipe the subtitle is empty. The title fades in over 5 ticks, stays 15
		// and fades out over 5.
		String[] str = what.split("\\|");
		
		p.sendTitle(
				str[0],
				str.length >= 2 ? str[1] : "",
						5, 15, 5);
		
	}

}
