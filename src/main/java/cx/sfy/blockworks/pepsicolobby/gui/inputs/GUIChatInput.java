/*
 * Collects one chat line in place of a menu. The constructor records everyone viewing the given
 * inventory, closes it for them and registers the listener. While it waits, their commands are
 * blocked, and the first chat message from any of them is hidden, reopens the menu for all of
 * them, removes the listener and goes to onResult.
 */
package cx.sfy.blockworks.pepsicolobby.gui.inputs;

import cx.sfy.blockworks.pepsicolobby.Main;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;

public abstract class GUIChatInput extends GUIInput<String> {
    private Inventory		inv;
    private Set<HumanEntity>	ents = new HashSet<>();

    public Inventory getInv() {
        return this.inv;
    }

    public void setInv(Inventory inv) {
        this.inv = inv;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        if (e.isCancelled()) {
            return;
        }
        Player p = e.getPlayer();
        if (!this.ents.contains(p)) {
            return;
        }
        // Cancelling stops the command from running, so a waiting player cannot leave the input
        // through a command while the listener is active.
        e.setCancelled(true);
        p.sendMessage("You can't execute commands while inputting in a GUI.");
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onChat(AsyncPlayerChatEvent e) {
        if (e.isCancelled()) {
            return;
        }
        Player p = e.getPlayer();
        if (!this.ents.contains(p)) {
            return;
        }
        // Cancelling keeps the reply from being broadcast to other players; the text is captured
        // first for the scheduled task.
        String chat = e.getMessage();
        e.setCancelled(true);
        // Chat comes on its own thread; the inventories, the listener and the result are handled
        // on the main thread.
        Bukkit.getScheduler().runTask(Main.p, () -> {
            for (HumanEntity ent : this.ents) {
                ent.openInventory(this.inv);
            }
            HandlerList.unregisterAll(this);
            onResult(chat);
        });
    }

    public GUIChatInput(Inventory inv) {
        setInv(inv);
        for (HumanEntity ent : inv.getViewers()) {
            this.ents.add(ent);
            ent.closeInventory();
        }
        Bukkit.getPluginManager().registerEvents(this, Main.p);
    }
}
