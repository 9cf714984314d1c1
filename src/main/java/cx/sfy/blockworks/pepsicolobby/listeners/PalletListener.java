/*
 * Enforces building rules for players in a pallet arena, tracked in PalletManager.players as
 * player to arena name. Breaking or placing outside the allowed area is cancelled with a
 * translated title. Breaking inside gives one concrete item instead of the normal drop, and
 * placing may randomly turn the block into a defect. Right-clicking the arena's configured reset,
 * send or chest block calls the matching PalletManager action.
 */
package cx.sfy.blockworks.pepsicolobby.listeners;

import cx.sfy.blockworks.pepsicolobby.Main;
import cx.sfy.blockworks.pepsicolobby.PalletManager;
import cx.sfy.blockworks.pepsicolobby.utils.Others;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PalletListener implements Listener {


    @EventHandler(priority = EventPriority.LOW)
    public void onPalletBreak(final BlockBreakEvent e){
        if(e.isCancelled()) return;

        final Player p = e.getPlayer();
        final Block b = e.getBlock();

        // Players not in an arena are ignored, so building elsewhere follows normal rules.
        if(!PalletManager.players.containsKey(p)) return;
        final String arena = PalletManager.players.get(p);

        if(!PalletManager.isBuildAllowed(b, arena)){
            e.setCancelled(true);
            Main.sendTitle(p, Main.getTranslated(p, "titles.outside"));
            return;
        }

        // Drops are turned off and one concrete item with the data value from getBaseMaterial goes
        // straight into the inventory, followed by a pickup sound at pitch 0.9.
        final short mat = PalletManager.getBaseMaterial(b, arena);

        e.setDropItems(false);
        p.getInventory().addItem(new ItemStack(Material.CONCRETE, 1, mat));
        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1, 0.9f);


    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPalletPlace(final BlockPlaceEvent e){
        if(e.isCancelled()) return;

        final Player p = e.getPlayer();
        final Block b = e.getBlockPlaced();

        if(!PalletManager.players.containsKey(p)) return;
        final String arena = PalletManager.players.get(p);

        if(!PalletManager.isBuildAllowed(b, arena)){
            e.setCancelled(true);
            Main.sendTitle(p, Main.getTranslated(p, "titles.outside"));
            return;
        }

        // The chance comes from settings.<arena>.pallet.defect: with 0.1, Math.random() falls
        // below it on about one placement in ten, and the block's data becomes getDefect of its
        // current data. A missing key reads as 0, so no defects occur.
        if(Math.random() < Main.config.getDouble("settings." + arena + ".pallet.defect"))
            b.setData((byte) PalletManager.getDefect(b.getData(), arena));

    }

    @EventHandler
    public void onButtonClick(final PlayerInteractEvent e){
        final Block b = e.getClickedBlock();
        final Player p = e.getPlayer();

        // Clicks on air have no block; only a right click counts, and only for the main hand.
        if(b == null || e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getHand() != EquipmentSlot.HAND) return;
        if(!PalletManager.players.containsKey(p)) return;
        final String arena = PalletManager.players.get(p);

        final Location bloc = b.getLocation();
        // Each right click reads and parses all three arena locations before comparing them with
        // the clicked block.
        final Location reset = Others.deserializeLocation(Main.config.getString("settings." + arena + ".pallet.locations.reset"));
        final Location send = Others.deserializeLocation(Main.config.getString("settings." + arena + ".pallet.locations.send"));
        final Location chest = Others.deserializeLocation(Main.config.getString("settings." + arena + ".pallet.locations.chest"));

        // Reset and send return without cancelling, so the normal interaction with the clicked
        // block still happens.
        if(bloc.equals(reset)){
            PalletManager.resetLayer(arena);
            return;
        }
        if(bloc.equals(send)){
            PalletManager.sendOrder(arena);
            return;
        }
        if(bloc.equals(chest)) {
            // Cancelling stops the block's own interaction, so PalletManager.openChest decides
            // what the player sees.
            e.setCancelled(true);
            PalletManager.openChest(p, arena);
        }


    }



}
