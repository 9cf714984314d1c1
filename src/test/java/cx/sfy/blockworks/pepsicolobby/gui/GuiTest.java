/*
 * Exercises the GUI classes through the stub server, using a Menu subclass that records its item's
 * clicks. The first test checks that a menu opens with its decoration and item and runs the item's
 * handlers only for clicks on that slot while the menu is open. It also checks that the menu
 * rebuilds its inventory after closing unless persistent. The other two tests check that chat and
 * book inputs close the open inventory, hand over one result and reopen the same inventory.
 */
package cx.sfy.blockworks.pepsicolobby.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cx.sfy.blockworks.pepsicolobby.ServerTest;
import cx.sfy.blockworks.pepsicolobby.gui.inputs.GUIBookInput;
import cx.sfy.blockworks.pepsicolobby.gui.inputs.GUIChatInput;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class GuiTest extends ServerTest {

    /** A menu with a decoration in slot 0 and an item in slot 1 that notes its clicks. */
    private static class Menu extends GUI {
        /**
         * Each handler appends its side, so the list shows which clicks reached the item and in
         * what order.
         */
        final List<String> clicks = new ArrayList<>();

        Menu(boolean persistent) {
            // The title and size are fixed; persistent decides whether the built inventory is kept
            // after closing.
            super("Menu", 9, persistent);
        }

        @Override
        public void decorateInventory(Inventory inv) {
            inv.setItem(0, new ItemStack(Material.STONE_BUTTON));
        }

        @Override
        public void setGUIItems(GUIInventory ginv, UUID u) {
            ginv.addGUIItem(new GUIItem(new ItemStack(Material.CHEST), 1) {
                @Override
                public void onLeftClick(Player p, Inventory inv, ItemStack hand) { clicks.add("left"); }

                @Override
                public void onRightClick(Player p, Inventory inv, ItemStack hand) { clicks.add("right"); }
            });
        }
    }

    @Test
    public void menuRunsItsItemsAndForgetsItsInventoryUnlessPersistent() {
        Player steve = connect("Steve");
        Menu menu = new Menu(false);
        menu.openInventory(steve);
        assertEquals(asList("inventory open Menu (9): 0=STONE_BUTTON:0 x1 1=CHEST:0 x1"), received("Steve"));
        // Slot 2 holds no GUI item, so only the first two clicks are recorded.
        run("invclick Steve 1 left", "invclick Steve 1 right", "invclick Steve 2 left");
        assertEquals(asList("left", "right"), menu.clicks);
        // The stub moves a clicked item into the player's inventory unless the event is cancelled,
        // so the empty inventory shows the menu cancels clicks on its items.
        assertEquals("Inventory (36):", steve.getInventory().toString());

        // Closed, a non-persistent menu builds its inventory anew; clicks elsewhere run nothing.
        Inventory first = steve.getOpenInventory();
        steve.openInventory(Bukkit.createInventory(null, 9));
        // Slot 1 of a plain inventory is not the menu's, so the count stays at 2.
        run("invclick Steve 1 left");
        menu.openInventory(steve);
        assertNotSame(first, steve.getOpenInventory());
        assertEquals(2, menu.clicks.size());

        Menu kept = new Menu(true);
        kept.openInventory(steve);
        first = steve.getOpenInventory();
        run("close Steve");
        kept.openInventory(steve);
        assertSame(first, steve.getOpenInventory());
        // Empties the kept inventory's item slot so that refreshInventory can be seen putting the
        // item back.
        first.setItem(1, null);
        kept.refreshInventory(steve.getUniqueId());
        assertEquals(Material.CHEST, first.getItem(1).getType());
    }

    @Test
    public void chatInputTakesTheNextLineAndReopensTheInventory() {
        Player steve = connect("Steve");
        Inventory inv = Bukkit.createInventory(null, 9, "Input");
        steve.openInventory(inv);
        List<String> result = new ArrayList<>();
        Thread main = Thread.currentThread();
        new GUIChatInput(inv) {
            @Override
            public void onResult(String line) { result.add(line + (Thread.currentThread() == main ? "" : " off the main thread")); }
        };
        // Creating the input closes the player's inventory.
        assertNull(steve.getOpenInventory());
        received("Steve");
        // The command is refused with a message while input is awaited, hello becomes the result,
        // and after a tick again is ordinary chat. The result has no suffix, so onResult ran on
        // the test's thread and not on the chat event's own thread.
        run("chat Steve /pepsico-lobby quit", "chat Steve hello", "wait 1", "chat Steve again");
        assertEquals(asList("hello"), result);
        assertSame(inv, steve.getOpenInventory());
        assertEquals(asList("message You can't execute commands while inputting in a GUI.", "inventory open Input (9):"), received("Steve"));
        assertEquals(asList("<Steve> again"), server.out.subList(server.out.size() - 1, server.out.size()));
        // The chat line taken as input is cancelled, so only again was printed.
        assertEquals(false, server.out.contains("<Steve> hello"));
    }

    @Test
    public void bookInputTakesThePageLinesAndReopensTheInventory() {
        Player steve = connect("Steve");
        Inventory inv = Bukkit.createInventory(null, 9, "Input");
        steve.openInventory(inv);
        List<String> result = new ArrayList<>();
        new GUIBookInput(inv) {
            @Override
            public void onResult(List<String> lines) { result.addAll(lines); }
        };
        assertNull(steve.getOpenInventory());
        // The writable book goes into the first slot with exactly the name shown.
        assertEquals("BOOK_AND_QUILL:0 x1 \"§d§4EdItB00k\"", steve.getInventory().getItem(0).toString());
        // The stub turns each | into a line break of one page, and onResult gets the page's lines
        // in order.
        run("book Steve first|second");
        assertEquals(asList("first", "second"), result);
        assertSame(inv, steve.getOpenInventory());
    }

}
