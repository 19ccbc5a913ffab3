/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionType;

public interface PotionMeta extends ItemMeta {
    void setBasePotionType(PotionType type);
}
