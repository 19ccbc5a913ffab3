/*
 * Replaces a piglin's barter loot with a single chosen stack once the game has started and a
 * runner player stands near the bartering piglin; otherwise the barter is left unchanged. A shared
 * random source first decides between ender pearls at the configured chance and an even pick among
 * three other items.
 */
package com.belritra;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PiglinBarterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

public class PiglinTradeListener implements Listener {

    private final BelriTra plugin;
    private final Random random = new Random();

    public PiglinTradeListener(BelriTra plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPiglinBarter(PiglinBarterEvent event) {
        // Before the game starts, the normal barter outcome is kept.
        if (!plugin.gameStarted) return;

        Piglin piglin = event.getEntity();

        // Check if any runner is within 10 blocks
        boolean runnerNear = false;
        // The arguments are half-sizes of a box, so the range is a cube, not a sphere.
        for (Entity entity : piglin.getNearbyEntities(10, 10, 10)) {
            if (entity instanceof Player && plugin.runnerUUIDs.contains(entity.getUniqueId())) {
                runnerNear = true;
                break;
            }
        }

        if (!runnerNear) return;

        // Override loot: ender pearls (2-5) with the configured pearl chance, otherwise another item
        List<ItemStack> outcomes = event.getOutcome();
        // Clearing first means the result is exactly one stack, never mixed with normal loot.
        outcomes.clear();

        // pearlChance acts as a probability: 0.3 gives pearls about 30% of the time.
        if (random.nextDouble() < plugin.pearlChance) {
            outcomes.add(new ItemStack(Material.ENDER_PEARL, random.nextInt(4) + 2));
        } else {
            // Add one of the non-pearl items
            int rand = random.nextInt(3);
            if (rand == 0) {
                // nextInt(3) + 1 yields 1 to 3 obsidian.
                outcomes.add(new ItemStack(Material.OBSIDIAN, random.nextInt(3) + 1));
            } else if (rand == 1) {
                ItemStack fireRes = new ItemStack(Material.POTION);
                PotionMeta meta = (PotionMeta) fireRes.getItemMeta();
                // Without potion metadata, a potion with no base type is still added.
                if (meta != null) {
                    meta.setBasePotionType(PotionType.FIRE_RESISTANCE);
                    fireRes.setItemMeta(meta);
                }
                outcomes.add(fireRes);
            } else {
                // nextInt(6) + 4 yields 4 to 9 string.
                outcomes.add(new ItemStack(Material.STRING, random.nextInt(6) + 4));
            }
        }
    }
}
