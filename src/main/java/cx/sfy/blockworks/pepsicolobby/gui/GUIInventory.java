/*
 * Pairs a Bukkit inventory with the GUIItems placed in it, so GUI can find the item behind a
 * clicked slot; addGUIItem both records an item and puts its stack in the slot.
 */
package cx.sfy.blockworks.pepsicolobby.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;

public class GUIInventory {
    public Inventory			inv;
    public List<GUIItem>	items	= new ArrayList<>();

    public GUIItem getGUIItem(int slot) {
        for (GUIItem itm : this.items) {
            // Linear search; if two items share a slot, the one added first wins.
            if (itm.getSlot() == slot) {
                return itm;
            }
        }
        return null;
    }

    public void addGUIItem(GUIItem itm) {
        this.items.add(itm);
        // A clone is placed, so the inventory does not hold the GUIItem's own stack object.
        this.inv.setItem(itm.getSlot(), itm.getItm().clone());
    }

    public void reset() {
        this.items.clear();
    }

    public GUIInventory(Inventory inv) {
        this.inv = inv;
    }

    public GUIInventory(Inventory inv, List<GUIItem> items) {
        this.inv = inv;
        for (GUIItem itm : items) {
            addGUIItem(itm);
        }
    }
}
