/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
    void setLodestone(Location location);

    void setLodestoneTracked(boolean tracked);
}
