/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
