/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;

public class EntitySpawnEvent implements Cancellable {
    private final EntityType type;
    private boolean cancelled;

    public EntitySpawnEvent(EntityType type) {
        this.type = type;
    }

    public EntityType getEntityType() {
        return type;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
