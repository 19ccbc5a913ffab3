/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** Takes each amount across the stacks of its material; returns what could not be taken. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    /** True when the stacks of the material add up to at least the amount. */
    boolean contains(Material material, int amount);

    /** Removes every stack of the material. */
    void remove(Material material);

    InventoryType getType();
}
