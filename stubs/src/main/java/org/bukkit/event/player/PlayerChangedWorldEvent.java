/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired after the player has arrived in the new world. */
public class PlayerChangedWorldEvent extends PlayerEvent {
    public PlayerChangedWorldEvent(Player player) {
        super(player);
    }
}
