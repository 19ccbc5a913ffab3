/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit;

/** GRAVEL is the stand-in server's own plain piglin barter. */
public enum Material {
    COMPASS, DIAMOND, ENDER_PEARL, GRAVEL, OBSIDIAN, POTION, STRING
}
