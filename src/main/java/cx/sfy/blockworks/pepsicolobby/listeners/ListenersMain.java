/*
 * On a first enable (reload false) registers the pallet and resource pack listeners with the
 * plugin, then logs that listeners are loaded; a reload only logs, so handlers are not registered
 * twice.
 */
package cx.sfy.blockworks.pepsicolobby.listeners;

import cx.sfy.blockworks.pepsicolobby.Main;

import org.bukkit.Bukkit;

public class ListenersMain {
  public static void Enabler(boolean reload) {
    if(!reload) {
      registerEvents();
    } 
    Bukkit.getLogger().info("    §e[§a✔§e] §fEvent-Listeners loaded");
  }
  
  private static void registerEvents() {
    Bukkit.getServer().getPluginManager().registerEvents(new PalletListener(), Main.p);
    Bukkit.getServer().getPluginManager().registerEvents(new ResourcePackListener(), Main.p);
  }
  
}
