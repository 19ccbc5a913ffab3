/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    List<Entity> getNearbyEntities(double x, double y, double z);
}
