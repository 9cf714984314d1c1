/*
 * Handles the plugin's player command: console senders get a refusal, a player giving join with
 * one name is handed to PalletManager.addPlayer, and quit alone goes to
 * PalletManager.removePlayer.
 */
package cx.sfy.blockworks.pepsicolobby.cmd;

import cx.sfy.blockworks.pepsicolobby.Main;
import cx.sfy.blockworks.pepsicolobby.PalletManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {

        final Player p = sender instanceof Player ? ((Player) sender) : null;

        if(p == null){
            sender.sendMessage(Main.PREFIX + "Can't run from console");
            return true;
        }

        // Arguments are matched case-insensitively and by count; anything else, such as join
        // without a name, does nothing, and returning true keeps Bukkit from printing the usage
        // text.
        if(args.length == 2 && args[0].equalsIgnoreCase("join")){
            PalletManager.addPlayer(p, args[1]);
        }else if(args.length == 1 && args[0].equalsIgnoreCase("quit")){
            PalletManager.removePlayer(p);
        }

        return true;
    }

}
