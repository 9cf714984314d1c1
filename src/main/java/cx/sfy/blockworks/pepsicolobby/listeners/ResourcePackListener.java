/*
 * On join, waits 100 ticks, then moves a player whose UUID matches the offline-mode UUID for their
 * name one block upward, and sends every other player the resource pack from the resourcepack
 * config key.
 */
package cx.sfy.blockworks.pepsicolobby.listeners;

import com.google.common.base.Charsets;

import cx.sfy.blockworks.pepsicolobby.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ResourcePackListener implements Listener {

    @EventHandler(priority = EventPriority.LOW)
    public void onJoin(final PlayerJoinEvent e){
        final Player p = e.getPlayer();

        // offline-mode players have the UUID derived from their name
        final UUID offline = UUID.nameUUIDFromBytes(("OfflinePlayer:" + p.getName()).getBytes(Charsets.UTF_8));
        final UUID current = p.getUniqueId();

        // The delay is 100 server ticks, about five seconds at the normal 20 ticks per second;
        // both UUIDs are computed at join and captured for the task.
        Bukkit.getScheduler().runTaskLater(Main.p, () -> {
            if(offline.equals(current))
                p.teleport(p.getLocation().add(0, 1, 0));
            else
                p.setResourcePack(Main.config.getString("resourcepack"));
        }, 100);

    }
}
