/*
 * Enforces the manhunt match rules through Bukkit event handlers and one repeating task. All of
 * them read and write shared state held on the BelriTra plugin instance: the team UUID
 * collections, dead runners, hunter points, death counts, tracker expiry times and the started
 * flag. The constructor starts a task that runs about once per second. That task awards hunter
 * points and shows each tracked runner the distance to the nearest hunter. The handlers guard the
 * dragon and hunter compasses, block piglin brute spawns and record deaths. When the dead-runner
 * count reaches the runner count, or the dragon dies, sendMatchSummary clears the started flag and
 * broadcasts the results.
 */
package com.belritra;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class GameListener implements Listener {

    /**
     * Holds the shared game state; the handlers and the timer read and change its public fields
     * directly instead of keeping their own copies.
     */
    private final BelriTra plugin;

    public GameListener(BelriTra plugin) {
        this.plugin = plugin;
        // Scheduling happens in the constructor, so each instance of this listener starts its own
        // timer.
        startPointAndTrackerTask();
    }

    private void startPointAndTrackerTask() {
        // A delay of 0 and a period of 20 ticks run this on the main server thread right away and
        // then roughly once per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The task keeps running between matches and does nothing while no game is
                // started.
                if (!plugin.gameStarted) return;
                String lang = plugin.currentLang;

                // كل ثانية: نقطتان لكل صياد متصل
                if (plugin.sabotageMarket) {
                    // Offline hunters earn nothing, and a missing entry starts at 0; after 30
                    // runs, about 30 seconds, an online hunter has 60 points.
                    for (UUID uuid : plugin.hunterUUIDs) {
                        Player h = Bukkit.getPlayer(uuid);
                        if (h != null && h.isOnline()) {
                            int current = plugin.hunterPoints.getOrDefault(uuid, 0);
                            plugin.hunterPoints.put(uuid, current + 2);
                        }
                    }
                }

                // إظهار الأكشن بار والعداد الزمني للرنرز
                for (UUID runId : plugin.runnerUUIDs) {
                    if (plugin.deadRunners.contains(runId)) continue; // إذا مات غاب من الشريط

                    Player runner = Bukkit.getPlayer(runId);
                    if (runner == null || !runner.isOnline()) continue;

                    // Only runners who bought a tracker have an entry, and its value is a deadline
                    // in epoch milliseconds.
                    if (plugin.trackerExpiry.containsKey(runId)) {
                        long expiry = plugin.trackerExpiry.get(runId);
                        long timeLeftMs = expiry - System.currentTimeMillis();

                        if (timeLeftMs > 0) {
                            // Integer division truncates, so 2,999 ms left shows as 2 seconds.
                            long secondsLeft = timeLeftMs / 1000;
                            // MAX_VALUE serves as a marker for "no hunter found in the runner's
                            // world".
                            double shortestDistance = Double.MAX_VALUE;

                            for (UUID huntId : plugin.hunterUUIDs) {
                                Player hunter = Bukkit.getPlayer(huntId);
                                // Location.distance only works between points in the same world,
                                // so hunters in another dimension are skipped.
                                if (hunter != null && hunter.isOnline() && hunter.getWorld().equals(runner.getWorld())) {
                                    double dist = hunter.getLocation().distance(runner.getLocation());
                                    if (dist < shortestDistance) {
                                        shortestDistance = dist;
                                    }
                                }
                            }

                            // If no hunter shares the runner's world, no action bar is sent that
                            // second.
                            if (shortestDistance != Double.MAX_VALUE) {
                                // The cast truncates the distance, so 12.9 blocks is shown as 12.
                                String barMsg = String.format(LanguageManager.getMsg("tracker_actionbar", lang), (int) shortestDistance, secondsLeft);
                                runner.sendActionBar(barMsg);
                            }
                        } else {
                            // Expired entries are removed here on the first run after the
                            // deadline, and from then on this runner gets no more updates.
                            plugin.trackerExpiry.remove(runId);
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    @EventHandler
    public void onDragonDamage(EntityDamageByEntityEvent event) {
        // An arrow or a trident counts as a hit by whoever shot it.
        Object damager = event.getDamager() instanceof Projectile ? ((Projectile) event.getDamager()).getShooter() : event.getDamager();
        // Only damage traced to a player is filtered; damage from mobs, or from projectiles whose
        // shooter is not a player, goes through.
        if (event.getEntity() instanceof EnderDragon && damager instanceof Player) {
            Player attacker = (Player) damager;
            // Any player who is not a runner, including one on no team, has the hit cancelled.
            if (!plugin.runnerUUIDs.contains(attacker.getUniqueId())) {
                event.setCancelled(true);
                attacker.sendMessage(LanguageManager.getMsg("dragon_protect", plugin.currentLang));
            }
        }
    }

    @EventHandler
    public void onCompassDrop(PlayerDropItemEvent event) {
        // Runners and unassigned players can still drop compasses; only hunters are blocked.
        if (event.getItemDrop().getItemStack().getType() == Material.COMPASS) {
            if (plugin.hunterUUIDs.contains(event.getPlayer().getUniqueId())) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(LanguageManager.getMsg("prefix", plugin.currentLang) + LanguageManager.getMsg("compass_lock", plugin.currentLang));
            }
        }
    }

    @EventHandler
    public void onCompassClick(InventoryClickEvent event) {
        // Hunters may still move the compass inside their own inventory. Clicks on a compass in any
        // other inventory view are cancelled, and so are shift-clicks that would move it into one.
        if (event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.COMPASS) {
            if (plugin.hunterUUIDs.contains(event.getWhoClicked().getUniqueId())) {
                // CRAFTING is the top inventory type when a player has only their own inventory
                // open, so shift-clicks in that view are still allowed.
                if (event.getClickedInventory() != event.getWhoClicked().getInventory()
                        || (event.isShiftClick() && event.getInventory().getType() != InventoryType.CRAFTING)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onHunterRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        if (plugin.hunterUUIDs.contains(player.getUniqueId())) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Giving the compass 5 ticks later places it after the respawn has been
                    // applied rather than from inside the event.
                    ManhuntCommand.giveHunterCompass(player, plugin);
                }
            }.runTaskLater(plugin, 5L);
        }
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        if (plugin.runnerUUIDs.contains(player.getUniqueId())) {
            // Stores the location after the change, the arrival point in the new world, and
            // replaces any earlier entry for this runner.
            plugin.lastPortalLocations.put(player.getUniqueId(), player.getLocation());
        }
    }

    /**
     * HIGHEST priority runs this after lower-priority listeners, and it applies whether or not a
     * game is started.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBruteSpawn(EntitySpawnEvent event) {
        if (event.getEntityType() == EntityType.PIGLIN_BRUTE) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onRunnerDeath(PlayerDeathEvent event) {
        if (!plugin.gameStarted) return;

        Player deadPlayer = event.getEntity();
        UUID id = deadPlayer.getUniqueId();

        // Compasses are taken out of every dying player's drops, runner or hunter; hunters get a
        // new one through the respawn handler.
        event.getDrops().removeIf(item -> item.getType() == Material.COMPASS);

        if (plugin.hunterUUIDs.contains(id)) {
            // Hunter deaths feed the summary; a missing entry counts as 0.
            plugin.deathCounts.put(id, plugin.deathCounts.getOrDefault(id, 0) + 1);
        }

        if (plugin.runnerUUIDs.contains(id)) {
            // The contains check keeps duplicates out of deadRunners, and the size comparison
            // below depends on that.
            if (!plugin.deadRunners.contains(id)) plugin.deadRunners.add(id);

            // After 10 ticks the dead runner becomes a spectator and follows the first living,
            // online runner found, if there is one.
            new BukkitRunnable() {
                @Override
                public void run() {
                    deadPlayer.setGameMode(GameMode.SPECTATOR);
                    for (UUID rId : plugin.runnerUUIDs) {
                        if (plugin.deadRunners.contains(rId)) continue;
                        Player canlıRunner = Bukkit.getPlayer(rId);
                        if (canlıRunner != null && canlıRunner.isOnline()) {
                            deadPlayer.setSpectatorTarget(canlıRunner);
                            break;
                        }
                    }
                }
            }.runTaskLater(plugin, 10L);

            // This runs at once, before the delayed task; with 2 runners, the second death makes
            // the size 2, 2 >= 2 holds, and the hunters win.
            if (plugin.deadRunners.size() >= plugin.runnerUUIDs.size()) {
                sendMatchSummary("Hunters / Avcılar");
            }
        }
    }

    @EventHandler
    public void onDragonDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof EnderDragon) {
            // A dragon killed while no game is started produces no summary.
            if (!plugin.gameStarted) return;
            sendMatchSummary("Runners / Runnerlar");
        }
    }

    private void sendMatchSummary(String winnerTeam) {
        // Clearing the flag first stops the timer's work and makes later death events return
        // early, so one match sends at most one summary.
        plugin.gameStarted = false;
        String lang = plugin.currentLang;
        // For example, 725 seconds gives dak 12 and sn 5.
        long duration = (System.currentTimeMillis() - plugin.startTime) / 1000;
        long dak = duration / 60;
        long sn = duration % 60;

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.setGameMode(GameMode.SPECTATOR);
            // Fade in, stay and fade out are 10, 80 and 20 ticks.
            p.sendTitle(LanguageManager.getMsg("match_over", lang), String.format(LanguageManager.getMsg("match_winner", lang), winnerTeam), 10, 80, 20);
        }

        Bukkit.broadcastMessage("§6§l========================================");
        Bukkit.broadcastMessage(LanguageManager.getMsg("summary_title", lang));
        Bukkit.broadcastMessage("§6§l========================================");
        Bukkit.broadcastMessage(String.format(LanguageManager.getMsg("summary_result", lang), winnerTeam));
        Bukkit.broadcastMessage(String.format(LanguageManager.getMsg("summary_duration", lang), dak, sn));
        Bukkit.broadcastMessage(LanguageManager.getMsg("summary_hunter_stats", lang));

        for (UUID hId : plugin.hunterUUIDs) {
            Player h = Bukkit.getPlayer(hId);
            // Offline hunters are left out, because the row needs the name from an online Player
            // object.
            if (h != null) {
                int points = plugin.hunterPoints.getOrDefault(hId, 0);
                int deaths = plugin.deathCounts.getOrDefault(hId, 0);
                Bukkit.broadcastMessage(String.format(LanguageManager.getMsg("summary_hunter_row", lang), h.getName(), deaths, points));
            }
        }
        Bukkit.broadcastMessage("§6§l========================================");
    }
}
