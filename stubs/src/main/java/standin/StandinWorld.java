/* Stand-in Paper server, not the real one (see README): a world is a name, a border and a spawn point. */
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.LightningStrike;

final class StandinWorld implements World, WorldBorder {
    private final StandinServer server;
    private final String name;
    private double borderSize = 59999968;

    StandinWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this;
    }

    /** Takes the new size at once, whatever the seconds. */
    @Override
    public void setSize(double newSize, long seconds) {
        borderSize = newSize;
    }

    @Override
    public double getSize() {
        return borderSize;
    }

    @Override
    public LightningStrike strikeLightning(Location location) {
        server.report("lightning strikes " + location);
        return new StandinEntity.Lightning(server, location);
    }

    Location spawn() {
        return new Location(this, 0, 64, 0);
    }
}
