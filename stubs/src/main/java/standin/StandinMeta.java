/* Stand-in Paper server, not the real one (see README): the item metas behind ItemStack.getItemMeta. */
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

public class StandinMeta implements ItemMeta {
    private String displayName;

    /** A compass gets a CompassMeta, a potion a PotionMeta, anything else a plain meta. */
    public static ItemMeta of(Material type) {
        return type == Material.COMPASS ? new Compass() : type == Material.POTION ? new Potion() : new StandinMeta();
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public StandinMeta clone() {
        try {
            return (StandinMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return displayName == null ? "" : " named " + displayName;
    }

    static final class Compass extends StandinMeta implements CompassMeta {
        private Location lodestone;

        @Override
        public void setLodestone(Location location) {
            lodestone = location;
        }

        /** There are no lodestone blocks here, so tracking one changes nothing. */
        @Override
        public void setLodestoneTracked(boolean tracked) {
        }

        @Override
        public String toString() {
            return super.toString() + (lodestone == null ? "" : " pointing at " + lodestone);
        }
    }

    static final class Potion extends StandinMeta implements PotionMeta {
        private PotionType base;

        @Override
        public void setBasePotionType(PotionType type) {
            base = type;
        }

        @Override
        public String toString() {
            return super.toString() + (base == null ? "" : " of " + base);
        }
    }
}
