/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SLOWNESS = new PotionEffectType("slowness") {
    };

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
