/* Stand-in Paper server, not the real one (see README): entities as a place in a world: players, the dragon, piglins, dropped items, arrows and lightning. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Entities are a UUID and a mutable location that players and events read, and the subclasses add
 * only the piglin, dragon, item and arrow roles.
 */
class StandinEntity implements Entity {
    final StandinServer server;
    private final UUID id;
    Location location;

    StandinEntity(StandinServer server, UUID id, Location location) {
        this.server = server;
        this.id = id;
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /** The online players in the box reaching x, y and z blocks out from here. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Only online players are found here, unlike Bukkit, which returns every entity in the
        // box.
        List<Entity> near = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            Location at = player.getLocation();
            if (player != this && at.getWorld() == getWorld() && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                near.add(player);
            }
        }
        return near;
    }

    static final class Dragon extends StandinEntity implements EnderDragon {
        Dragon(StandinServer server, Location location) {
            super(server, UUID.randomUUID(), location);
        }
    }

    static final class PiglinEntity extends StandinEntity implements Piglin {
        PiglinEntity(StandinServer server, Location location) {
            super(server, UUID.randomUUID(), location);
        }
    }

    static final class Lightning extends StandinEntity implements LightningStrike {
        Lightning(StandinServer server, Location location) {
            super(server, UUID.randomUUID(), location);
        }
    }

    static final class DroppedItem extends StandinEntity implements Item {
        private final ItemStack stack;

        DroppedItem(StandinServer server, Location location, ItemStack stack) {
            super(server, UUID.randomUUID(), location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack;
        }
    }

    static final class Arrow extends StandinEntity implements Projectile {
        private final ProjectileSource shooter;

        Arrow(StandinServer server, Location location, ProjectileSource shooter) {
            super(server, UUID.randomUUID(), location);
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }
}
