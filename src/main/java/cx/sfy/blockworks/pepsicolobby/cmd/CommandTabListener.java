/*
 * Builds the tab completions for the lobby command: join and quit for the first word, and the
 * top-level keys of Main.config's settings section for a second word after join. Each option is
 * then kept only if it begins with the last typed word, case ignored.
 */
package cx.sfy.blockworks.pepsicolobby.cmd;

import cx.sfy.blockworks.pepsicolobby.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandTabListener implements TabCompleter {

    @Override
    public List<String> onTabComplete(final CommandSender sender, final Command cmd, final String alias, final String[] args) {

        final List<String> options = new ArrayList<>();

        // The subcommands first, then the arena names after join.
        if(args.length == 1){
            options.addAll(Arrays.asList("join", "quit"));
        }else if(args.length == 2 && args[0].equalsIgnoreCase("join")){
            options.addAll(Main.config.getConfigurationSection("settings").getKeys(false));
        }

        // Only what starts with the argument typed so far.
        final String typed = args.length == 0 ? "" : args[args.length - 1];
        // An empty last word, as after a trailing space, keeps every option, so 'pepsico-lobby '
        // gives join and quit while 'Q' keeps only quit.
        options.removeIf(option -> !option.regionMatches(true, 0, typed, 0, typed.length()));

        return options;
    }

}
