/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
