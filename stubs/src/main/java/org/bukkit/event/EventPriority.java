/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event;

/** Handlers are called in this order. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
