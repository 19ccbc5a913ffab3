/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event;

/** A cancelled event does not happen. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
