// Stand-in for the Bukkit 1.12 API.
package org.bukkit.command;

/** A command from plugin.yml. */
public class Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public Command(String usage) { this.usage = usage; }
	public String getUsage() { return usage; }
	/**
	 * This is null until set, while Bukkit's PluginCommand falls back to its plugin.
	 */
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public TabCompleter getTabCompleter() { return completer; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
