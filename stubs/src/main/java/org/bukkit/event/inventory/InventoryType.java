/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, CRAFTING, PLAYER
}
