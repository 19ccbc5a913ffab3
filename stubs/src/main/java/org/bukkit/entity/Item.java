/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
}
