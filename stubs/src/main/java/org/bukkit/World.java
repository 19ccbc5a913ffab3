/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit;

import org.bukkit.entity.LightningStrike;

public interface World {
    String getName();

    WorldBorder getWorldBorder();

    LightningStrike strikeLightning(Location location);
}
