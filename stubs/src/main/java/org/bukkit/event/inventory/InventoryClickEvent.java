/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent implements Cancellable {
    private final HumanEntity who;
    private final Inventory clicked;
    private final ItemStack current;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity who, Inventory clicked, ItemStack current) {
        this.who = who;
        this.clicked = clicked;
        this.current = current;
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
