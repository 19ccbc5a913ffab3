/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    PlayerInventory getInventory();
}
