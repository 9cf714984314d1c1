/*
 * Collects multi-line text by swapping a menu for a writable book. The constructor takes everyone
 * viewing the given inventory, closes it for them, opens the shared book and registers the
 * listener. When any of them finishes editing, the edit is cancelled, the menu reopens for all of
 * them, the listener is removed and page 1 goes to onResult as a list of lines.
 */
package cx.sfy.blockworks.pepsicolobby.gui.inputs;

import cx.sfy.blockworks.pepsicolobby.Main;
import cx.sfy.blockworks.pepsicolobby.utils.VersionMgr;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

@SuppressWarnings("deprecation")
public abstract class GUIBookInput extends GUIInput<List<String>> {
    private static ItemStack	editbook = new ItemStack(VersionMgr.getWritableBook());
    private Inventory		inv;
    private Set<HumanEntity>	ents = new HashSet<>();

    static {
        // One prototype book with a fixed display name is built when the class loads and shown to
        // every viewer.
        BookMeta bmeta = (BookMeta)editbook.getItemMeta();
        bmeta.setDisplayName("§d§4EdItB00k");
        editbook.setItemMeta(bmeta);
    }

    public Inventory getInv() {
        return this.inv;
    }

    public void setInv(Inventory inv) {
        this.inv = inv;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onBookEdit(PlayerEditBookEvent e) {
        if (e.isCancelled()) {
            return;
        }
        Player p = e.getPlayer();
        if (!this.ents.contains(p)) {
            return;
        }
        // Cancelling keeps the written text from being saved into a book; the first viewer to
        // finish decides the result for all of them.
        e.setCancelled(true);
        for (HumanEntity ent : this.ents) {
            ent.openInventory(this.inv);
        }
        // Unregistering ends the input, so later book edits pass through untouched; a page holding
        // "a\nb" becomes the list [a, b].
        HandlerList.unregisterAll(this);
        // book pages are numbered from 1
        onResult(Arrays.asList(e.getNewBookMeta().getPage(1).split("\n")));
    }

    public GUIBookInput(Inventory inv) {
        setInv(inv);
        for (HumanEntity ent : inv.getViewers()) {
            this.ents.add(ent);
            ent.closeInventory();
            VersionMgr.openBook((Player)ent, editbook);
        }
        Bukkit.getPluginManager().registerEvents(this, Main.p);
    }
}
