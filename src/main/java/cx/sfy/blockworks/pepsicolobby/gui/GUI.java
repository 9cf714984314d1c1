/*
 * Base for chest-style menus that keep one inventory per player, keyed by UUID in invs. A subclass
 * supplies decorateInventory for background content and setGUIItems for clickable GUIItems;
 * getInventory builds a player's inventory on first use and openInventory shows it. The instance
 * registers itself as an event listener, so clicks inside a player's menu are cancelled and routed
 * to the item in that slot, and closing the menu drops the cached inventory unless the GUI is
 * persistent.
 */
package cx.sfy.blockworks.pepsicolobby.gui;

import cx.sfy.blockworks.pepsicolobby.Main;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class GUI implements Listener {
    private int		size;
    private String		title;
    private boolean		persistent;

    public Map<UUID, GUIInventory> invs = null;

    public abstract void decorateInventory(Inventory inv);

    public abstract void setGUIItems(GUIInventory ginv, UUID u);

    protected boolean isPersistent() {
        return this.persistent;
    }

    public GUI getCurrentInstance() {
        return this;
    }

    public GUI(String title, int size, boolean persistent) {
        this.title = title;
        this.size = size;
        this.persistent = persistent;
        this.invs = new HashMap<>();
        // Each constructed GUI is registered as its own listener and handles click and close
        // events independently.
        Bukkit.getPluginManager().registerEvents(this, Main.p);
    }

    public void openInventory(Player p) {
        p.openInventory(getInventory(p));
    }

    public Inventory getInventory(Player p) {
        UUID u = p.getUniqueId();
        if (this.invs.containsKey(u)) {
            return this.invs.get(u).inv;
        }
        return createInventory(u);
    }

    private Inventory createInventory(UUID u) {
        Inventory inv = Bukkit.createInventory(null, this.size, this.title);
        decorateInventory(inv);
        GUIInventory ginv = new GUIInventory(inv);
        // Decoration is drawn first and the entry is stored before setGUIItems runs, so items
        // added through addGUIItem overwrite decoration in the same slots.
        this.invs.put(u, ginv);
        setGUIItems(ginv, u);
        return inv;
    }

    public void refreshInventory(UUID u) {
        GUIInventory ginv = this.invs.get(u);
        if (ginv == null) {
            return;
        }
        // reset empties only the item list, so the slot lookup forgets old items before
        // setGUIItems registers the current ones; the inventory itself is rewritten in place.
        ginv.reset();
        decorateInventory(ginv.inv);
        setGUIItems(ginv, u);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.isCancelled()) {
            return;
        }
        Player p = (Player) e.getWhoClicked();
        Inventory inv = e.getClickedInventory();
        ItemStack hand = e.getCursor();
        UUID u = p.getUniqueId();
        GUIInventory ginv = this.invs.get(u);
        if (!this.invs.containsKey(u)) {
            return;
        }
        // Only clicks in this player's own menu count; clicks in the player's inventory below it
        // report a different clicked inventory and pass through.
        if (!ginv.inv.equals(inv)) {
            return;
        }
        // Cancelling stops the player from taking or moving stacks in the menu, even in slots that
        // have no GUIItem.
        e.setCancelled(true);
        GUIItem gitem = ginv.getGUIItem(e.getSlot());
        if (gitem == null) {
            return;
        }
        // The two checks are independent; a click that is neither left nor right reaches no
        // handler.
        if (e.isRightClick()) {
            gitem.onRightClick(p, inv, hand);
        }
        if (e.isLeftClick()) {
            gitem.onLeftClick(p, inv, hand);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Player p = (Player) e.getPlayer();
        Inventory inv = e.getInventory();
        UUID u = p.getUniqueId();
        GUIInventory ginv = this.invs.get(u);
        if (!this.invs.containsKey(u)) {
            return;
        }
        if (!ginv.inv.equals(inv)) {
            return;
        }
        // A persistent GUI keeps the cached inventory across closing; otherwise the next open
        // rebuilds it through createInventory.
        if (isPersistent()) {
            return;
        }
        this.invs.remove(u);
    }

}
