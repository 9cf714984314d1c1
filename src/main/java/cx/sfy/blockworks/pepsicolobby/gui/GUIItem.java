/*
 * Describes one clickable menu entry: the stack to show, the slot it occupies, and click handlers
 * that GUI calls with the player, the clicked inventory and the cursor stack.
 */
package cx.sfy.blockworks.pepsicolobby.gui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class GUIItem {
    private ItemStack itm;
    private int slot;

    public ItemStack getItm() {
        return this.itm;
    }

    public void setItm(ItemStack itm) {
        this.itm = itm;
    }

    public int getSlot() {
        return this.slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public GUIItem(ItemStack itm, int slot) {
        setSlot(slot);
        setItm(itm);
    }

    /**
     * Handlers do nothing by default; a subclass overrides only the clicks it reacts to.
     */
    public void onLeftClick(Player p, Inventory inv, ItemStack hand) {}

    public void onRightClick(Player p, Inventory inv, ItemStack hand) {}

    public void onMiddleClick(Player p, Inventory inv, ItemStack hand) {}
}
