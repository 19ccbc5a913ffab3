/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.inventory.meta;

public interface ItemMeta extends Cloneable {
    void setDisplayName(String name);

    ItemMeta clone();
}
