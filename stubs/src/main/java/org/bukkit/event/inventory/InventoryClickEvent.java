/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent implements Cancellable {
    private final HumanEntity who;
    private final Inventory top;
    private final Inventory clicked;
    private final ItemStack current;
    private final boolean shift;
    private boolean cancelled;

    /** The top inventory is the one open above the player's own: a chest, or their crafting grid. */
    public InventoryClickEvent(HumanEntity who, Inventory top, Inventory clicked, ItemStack current, boolean shift) {
        this.who = who;
        this.top = top;
        this.clicked = clicked;
        this.current = current;
        this.shift = shift;
    }

    public Inventory getInventory() {
        return top;
    }

    public boolean isShiftClick() {
        return shift;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public HumanEntity getWhoClicked() {
        return who;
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
