/* Stand-in Paper server, not the real one (see README): a player prints what reaches them and keeps what the plugin sets. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A player prints messages, titles and action bars through the server under their name, and keeps
 * the game mode, effects and spectator target the plugin sets.
 */
final class StandinPlayer extends StandinEntity implements Player {
    private final String name;
    final StandinInventory inventory = new StandinInventory(InventoryType.PLAYER);
    /** The chest NAME has open, or null. */
    StandinInventory chest;
    final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    boolean online;
    boolean op;
    GameMode gameMode = GameMode.SURVIVAL;
    Entity spectatorTarget;

    StandinPlayer(StandinServer server, String name, Location location) {
        // The UUID is derived from the name the way an offline-mode server derives it, not an
        // account UUID.
        super(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.permitted(permission, op);
    }

    @Override
    public void sendActionBar(String message) {
        server.print(name, "action bar: " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print(name, "title: " + title + " | " + subtitle);
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public void setSpectatorTarget(Entity entity) {
        spectatorTarget = entity;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public String toString() {
        return name;
    }
}
