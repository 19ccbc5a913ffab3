/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Piglin;
import org.bukkit.inventory.ItemStack;

public class PiglinBarterEvent {
    private final Piglin piglin;
    private final List<ItemStack> outcome;

    public PiglinBarterEvent(Piglin piglin, List<ItemStack> outcome) {
        this.piglin = piglin;
        this.outcome = outcome;
    }

    public Piglin getEntity() {
        return piglin;
    }

    /** The list itself: listeners change it in place. */
    public List<ItemStack> getOutcome() {
        return outcome;
    }
}
