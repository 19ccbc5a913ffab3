/*
 * Handles both the player-facing /hunt command and the admin command, reading and writing the
 * match state kept on the plugin object. /hunt lets a runner trade diamonds for a timed tracker,
 * lets a hunter spend points on a lightning strike, and hands non-runners a compass pointed at a
 * runner. The admin branch configures teams, toggles, pearl chance and border, and start refuses
 * to begin until all of those are set. A started match runs a one-second countdown task, then a
 * 600-tick grace task; both are stored on the plugin so stop can cancel them.
 */
package com.belritra;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class ManhuntCommand implements CommandExecutor {

    private final BelriTra plugin;

    public ManhuntCommand(BelriTra plugin) {
        this.plugin = plugin;
    }

    /**
     * Gives the hunter a compass pointing at the first runner in list order who is not dead and is
     * online; if there is none, the hunter's inventory is left untouched. Existing compasses are
     * removed first so repeated /hunt calls do not pile up trackers. The target is a snapshot of
     * the position at call time, so the needle only moves again when this is called again.
     */
    public static void giveHunterCompass(Player hunter, BelriTra plugin) {
        if (plugin.runnerUUIDs.isEmpty()) return;

        Player targetRunner = null;
        for (UUID uuid : plugin.runnerUUIDs) {
            if (plugin.deadRunners.contains(uuid)) continue;
            Player p = Bukkit.getPlayer(uuid);
            if (p != null && p.isOnline()) {
                targetRunner = p;
                break;
            }
        }

        if (targetRunner == null) return;

        hunter.getInventory().remove(Material.COMPASS);

        ItemStack compass = new ItemStack(Material.COMPASS);
        CompassMeta meta = (CompassMeta) compass.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§c§lManhunt Tracker Compass");
            
            // With nether tracking on and the two players in different worlds, the compass aims at
            // the runner's last recorded portal, falling back to the runner's own location when
            // none is stored. A null setting counts as off.
            if (plugin.netherTracking != null && plugin.netherTracking && !hunter.getWorld().equals(targetRunner.getWorld())) {
                Location portalLoc = plugin.lastPortalLocations.get(targetRunner.getUniqueId());
                meta.setLodestone(portalLoc != null ? portalLoc : targetRunner.getLocation());
            } else {
                meta.setLodestone(targetRunner.getLocation());
            }
            // Untracked lodestone mode makes the compass point at the stored position without a
            // lodestone block having to exist there.
            meta.setLodestoneTracked(false);
            compass.setItemMeta(meta);
        }
        hunter.getInventory().addItem(compass);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The language is read once here; the lang branch answers in the newly chosen language
        // instead, because this copy still holds the old one.
        String lang = plugin.currentLang;
        String prefix = LanguageManager.getMsg("prefix", lang);

        // /hunt needs no permission. Everything after this block is the admin command, gated by
        // belritra.admin.
        if (command.getName().equalsIgnoreCase("hunt")) {
            // Console and other non-player senders get no reply.
            if (!(sender instanceof Player)) return true;
            Player player = (Player) sender;

            if (args.length > 0 && args[0].equalsIgnoreCase("sabotage")) {
                // A null toggle, meaning never configured, is treated the same as false.
                if (plugin.sabotageMarket == null || !plugin.sabotageMarket) {
                    player.sendMessage(prefix + LanguageManager.getMsg("sabotage_disabled", lang));
                    return true;
                }
                if (!plugin.hunterUUIDs.contains(player.getUniqueId())) {
                    player.sendMessage(prefix + LanguageManager.getMsg("only_hunters", lang));
                    return true;
                }

                int points = plugin.hunterPoints.getOrDefault(player.getUniqueId(), 0);
                if (points < 10) {
                    player.sendMessage(prefix + String.format(LanguageManager.getMsg("need_points", lang), points));
                    return true;
                }

                // Uses the same filter and list order as the compass, so at a given moment the
                // strike targets the runner the compass points at.
                Player targetRunner = null;
                for (UUID uuid : plugin.runnerUUIDs) {
                    Player r = Bukkit.getPlayer(uuid);
                    if (r != null && r.isOnline() && !plugin.deadRunners.contains(uuid)) {
                        targetRunner = r;
                        break;
                    }
                }

                // The strike only happens in the hunter's own world; if no runner qualifies or the
                // runner is elsewhere, no points are taken.
                if (targetRunner != null && targetRunner.getWorld().equals(player.getWorld())) {
                    // Points are deducted before the strike: a hunter holding 12 points keeps 2.
                    plugin.hunterPoints.put(player.getUniqueId(), points - 10);
                    targetRunner.getWorld().strikeLightning(targetRunner.getLocation());
                    Bukkit.broadcastMessage(prefix + String.format(LanguageManager.getMsg("sabotage_broadcast", lang), player.getName()));
                } else {
                    player.sendMessage(prefix + LanguageManager.getMsg("no_runner_dimension", lang));
                }
                return true;
            }

            // Runners use /hunt to buy the tracker; anyone else, including players on neither
            // team, falls through to the compass branch.
            if (plugin.runnerUUIDs.contains(player.getUniqueId())) {
                if (plugin.diamondTracker == null || !plugin.diamondTracker) {
                    player.sendMessage(prefix + LanguageManager.getMsg("tracker_disabled", lang));
                    return true;
                }
                // Counting with an amount sums diamonds across all stacks, so five spread over
                // several slots qualify, and removeItem takes them from as many stacks as needed.
                if (player.getInventory().contains(Material.DIAMOND, 5)) {
                    player.getInventory().removeItem(new ItemStack(Material.DIAMOND, 5));
                    // The tracker lasts three minutes (3 × 60 × 1000 = 180000 ms) from now; buying
                    // again replaces the deadline instead of adding to it.
                    plugin.trackerExpiry.put(player.getUniqueId(), System.currentTimeMillis() + (3 * 60 * 1000));
                    player.sendMessage(prefix + LanguageManager.getMsg("tracker_buy_success", lang));
                } else {
                    player.sendMessage(prefix + LanguageManager.getMsg("tracker_need_diamonds", lang));
                }
                return true;
            } else {
                // An empty runner list gets its own message; a list whose runners are all dead or
                // offline still reaches giveHunterCompass, which then gives nothing.
                if (plugin.runnerUUIDs.isEmpty()) {
                    player.sendMessage(prefix + LanguageManager.getMsg("no_runner", lang));
                    return true;
                }
                giveHunterCompass(player, plugin);
                player.sendMessage(prefix + LanguageManager.getMsg("compass_given", lang));
                return true;
            }
        }

        // The refusal comes before any argument is looked at, so even help is hidden from
        // non-admins.
        if (!sender.hasPermission("belritra.admin")) {
            sender.sendMessage(prefix + LanguageManager.getMsg("no_perm", lang));
            return true;
        }

        // /mh lang komutunu işle
        if (args.length > 1 && args[0].equalsIgnoreCase("lang")) {
            // Lower-casing lets EN or Tr be accepted; only the four listed codes are stored,
            // anything else leaves the language unchanged. A bare lang with no code skips this
            // branch and ends at the final return without a reply.
            String selected = args[1].toLowerCase();
            if (selected.equals("en") || selected.equals("tr") || selected.equals("fr") || selected.equals("de")) {
                plugin.currentLang = selected;
                sender.sendMessage(LanguageManager.getMsg("prefix", selected) + LanguageManager.getMsg("lang_changed", selected));
            } else {
                sender.sendMessage(prefix + LanguageManager.getMsg("invalid_lang", lang));
            }
            return true;
        }

        // /mh sadece yazılırsa veya help yazılırsa yardım menüsünü göster
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("§6§l========================================");
            // Only Turkish gets a translated menu; every other language, fr and de included, sees
            // the English one.
            if (lang.equals("tr")) {
                sender.sendMessage("          §e§lSIMPLYMANHUNT KOMUTLARI          ");
                sender.sendMessage("§6§l========================================");
                sender.sendMessage("§b/hunt §7- Avcı: Pusula yeniler | Runner: 5 Elmas ile takip açar.");
                sender.sendMessage("§b/hunt sabotage §7- Avcılar için 10 Puanlık yıldırım sabotajı.");
                sender.sendMessage("§e/mh start §7- Geri sayımla oyunu başlatır (Tüm ayarlar zorunludur).");
                sender.sendMessage("§e/mh stop §7- Aktif maçı bitirir ve istatistikleri sıfırlar.");
                sender.sendMessage("§e/mh status §7- Mevcut kurulum ve mod durumlarını listeler.");
                sender.sendMessage("§e/mh lang [en/tr/fr/de] §7- Eklentinin dilini anında değiştirir.");
                sender.sendMessage("§e/mh runner [isim] §7- Bir oyuncuyu Runner yapar/siler.");
                sender.sendMessage("§e/mh hunter [isim] §7- Bir oyuncuyu Avcı yapar/siler.");
                sender.sendMessage("§e/mh chance [0-100] §7- Piglin altın-inci takas yüzdesini ayarlar.");
                sender.sendMessage("§e/mh border [blok] §7- Harita sınırını tüm boyutlarda daraltır.");
                sender.sendMessage("§e/mh toggle nether [true/false] §7- Portal takibini ayarlar.");
                sender.sendMessage("§e/mh toggle sabotage [true/false] §7- Sabotaj marketini ayarlar.");
                sender.sendMessage("§e/mh toggle diamondtracker [true/false] §7- Elmas takip modunu ayarlar.");
            } else {
                sender.sendMessage("          §e§lSIMPLYMANHUNT COMMANDS          ");
                sender.sendMessage("§6§l========================================");
                sender.sendMessage("§b/hunt §7- Hunter: Refresh compass | Runner: Unlock tracker for 5 Dia.");
                sender.sendMessage("§b/hunt sabotage §7- Hunter: Strike lightning for 10 Sabotage Points.");
                sender.sendMessage("§e/mh start §7- Start the game (Requires all settings configured).");
                sender.sendMessage("§e/mh stop §7- Terminate the running match immediately.");
                sender.sendMessage("§e/mh status §7- Check current configurations and states.");
                sender.sendMessage("§e/mh lang [en/tr/fr/de] §7- Change language globally.");
                sender.sendMessage("§e/mh runner [name] §7- Add/Remove player to Runner list.");
                sender.sendMessage("§e/mh hunter [name] §7- Add/Remove player to Hunter list.");
                sender.sendMessage("§e/mh chance [0-100] §7- Adjust Piglin barter pearl percentage.");
                sender.sendMessage("§e/mh border [size] §7- Set world border for all dimensions.");
                sender.sendMessage("§e/mh toggle nether [true/false] §7- Configure cross-dimension tracking.");
                sender.sendMessage("§e/mh toggle sabotage [true/false] §7- Configure sabotage points market.");
                sender.sendMessage("§e/mh toggle diamondtracker [true/false] §7- Configure diamond tracker buy.");
            }
            sender.sendMessage("§6§l========================================");
            return true;
        }

        // Toggle komutları parametre gerektirir (true veya false)
        if (args.length > 0 && args[0].equalsIgnoreCase("toggle")) {
            // Both a mode and a value are required, as in toggle nether true.
            if (args.length < 3) {
                sender.sendMessage(prefix + LanguageManager.getMsg("toggle_usage", lang));
                return true;
            }

            String subMode = args[1].toLowerCase();
            String valStr = args[2].toLowerCase();

            // Only the literal words true and false, in any case, are accepted; parseBoolean alone
            // would turn any other word into false.
            if (!valStr.equals("true") && !valStr.equals("false")) {
                sender.sendMessage(prefix + LanguageManager.getMsg("toggle_usage", lang));
                return true;
            }

            boolean value = Boolean.parseBoolean(valStr);

            if (subMode.equals("nether")) {
                plugin.netherTracking = value;
                // The confirmation is broadcast to everyone in English regardless of the chosen
                // language.
                Bukkit.broadcastMessage(prefix + "Portal Tracking set to: " + (value ? "§a§lTRUE" : "§c§lFALSE"));
            } else if (subMode.equals("sabotage")) {
                plugin.sabotageMarket = value;
                Bukkit.broadcastMessage(prefix + "Sabotage Market set to: " + (value ? "§a§lTRUE" : "§c§lFALSE"));
            } else if (subMode.equals("diamondtracker")) {
                plugin.diamondTracker = value;
                Bukkit.broadcastMessage(prefix + "Diamond Tracker Buy set to: " + (value ? "§a§lTRUE" : "§c§lFALSE"));
            } else {
                // An unknown mode shows the usage text and leaves all three settings as they were.
                sender.sendMessage(prefix + LanguageManager.getMsg("toggle_usage", lang));
            }
            return true;
        }

        // Indexing args[0] is safe from here on because an empty argument list was already
        // answered by the help branch.
        if (args[0].equalsIgnoreCase("status")) {
            sender.sendMessage("§a=== SimplyManhunt Config ===");
            sender.sendMessage("§eLanguage (Dil): §f" + plugin.currentLang.toUpperCase());
            sender.sendMessage("§eNether Tracking: " + (plugin.netherTracking == null ? "§c§lNONE" : (plugin.netherTracking ? "§aTRUE" : "§cFALSE")));
            sender.sendMessage("§eSabotage Market: " + (plugin.sabotageMarket == null ? "§c§lNONE" : (plugin.sabotageMarket ? "§aTRUE" : "§cFALSE")));
            sender.sendMessage("§eDiamond Tracker: " + (plugin.diamondTracker == null ? "§c§lNONE" : (plugin.diamondTracker ? "§aTRUE" : "§cFALSE")));
            // The fraction is shown as a whole percent by casting, so 0.15 prints as 15.
            sender.sendMessage("§ePearl Chance: §b%" + (int)(plugin.pearlChance * 100) + (plugin.isChanceSet ? " §7(Ready)" : " §c(Not Set)"));
            sender.sendMessage("§eWorld Border: " + (plugin.isBorderSet ? "§aReady" : "§cNot Set"));
            sender.sendMessage("§eGame Status: " + (plugin.gameStarted ? "§aSTARTED" : "§cNOT STARTED"));
            return true;
        }

        // Runner, hunter, chance and border each need a second argument; without one the check
        // fails and the command falls through to the final return with no reply.
        if (args[0].equalsIgnoreCase("runner") && args.length > 1) {
            // The name is resolved among online players only, so an offline player cannot be
            // assigned.
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage(prefix + LanguageManager.getMsg("player_not_found", lang));
                return true;
            }
            UUID id = target.getUniqueId();

            // Running the command again for the same player takes them off the runner list;
            // removal does not put them on the hunter list.
            if (plugin.runnerUUIDs.contains(id)) {
                plugin.runnerUUIDs.remove(id);
                sender.sendMessage(prefix + String.format(LanguageManager.getMsg("runner_removed", lang), target.getName()));
            } else {
                plugin.runnerUUIDs.add(id);
                // Adding as a runner also drops any hunter membership so one player is not on both
                // teams.
                plugin.hunterUUIDs.remove(id);
                Bukkit.broadcastMessage(prefix + String.format(LanguageManager.getMsg("runner_added", lang), target.getName()));
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("hunter") && args.length > 1) {
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage(prefix + LanguageManager.getMsg("player_not_found", lang));
                return true;
            }
            UUID id = target.getUniqueId();

            if (plugin.hunterUUIDs.contains(id)) {
                plugin.hunterUUIDs.remove(id);
                sender.sendMessage(prefix + String.format(LanguageManager.getMsg("hunter_removed", lang), target.getName()));
            } else {
                plugin.hunterUUIDs.add(id);
                plugin.runnerUUIDs.remove(id);
                // Joining as a hunter resets sabotage points and death count to 0, while removal
                // leaves those map entries in place.
                plugin.hunterPoints.put(id, 0);
                plugin.deathCounts.put(id, 0);
                Bukkit.broadcastMessage(prefix + String.format(LanguageManager.getMsg("hunter_added", lang), target.getName()));
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("chance") && args.length > 1) {
            try {
                int percent = Integer.parseInt(args[1]);
                // Dividing by 100.0 keeps the fraction: 25 becomes 0.25, where integer division
                // would give 0.
                plugin.pearlChance = percent / 100.0;
                plugin.isChanceSet = true;
                sender.sendMessage(prefix + String.format(LanguageManager.getMsg("chance_success", lang), percent));
            } catch (NumberFormatException e) {
                sender.sendMessage(prefix + LanguageManager.getMsg("invalid_number", lang));
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("border") && args.length > 1) {
            try {
                int size = Integer.parseInt(args[1]);
                for (World world : Bukkit.getWorlds()) {
                    // The size is the border's full side length in blocks and the transition time
                    // is 0 seconds, so each loaded world's border jumps to the new size at once.
                    world.getWorldBorder().setSize(size, 0);
                }
                plugin.isBorderSet = true;
                Bukkit.broadcastMessage(prefix + String.format(LanguageManager.getMsg("border_success", lang), size, size));
            } catch (Exception e) {
                sender.sendMessage(prefix + LanguageManager.getMsg("invalid_number", lang));
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("stop")) {
            // Stop cancels a running countdown and ends the grace period early, then clears the flag
            // and the bar. Teams, points and settings are kept for the next start.
            if (!plugin.gameStarted && plugin.countdownTask == null) return true;
            if (plugin.countdownTask != null) plugin.countdownTask.cancel();
            plugin.countdownTask = null;
            // graceTask is set in the same step that turns the grace flag on, so it is non-null
            // whenever this branch runs.
            if (plugin.gracePeriodActive) {
                plugin.graceTask.cancel();
                plugin.gracePeriodActive = false;
                for (UUID uuid : plugin.hunterUUIDs) {
                    Player h = Bukkit.getPlayer(uuid);
                    // Slowness is removed here because cancelling the grace task skips the removal
                    // it would otherwise do.
                    if (h != null && h.isOnline()) h.removePotionEffect(PotionEffectType.SLOWNESS);
                }
            }
            plugin.gameStarted = false;
            plugin.locationBar.removeAll();
            Bukkit.broadcastMessage(prefix + LanguageManager.getMsg("game_stopped", lang));
            return true;
        }

        if (args[0].equalsIgnoreCase("start")) {
            // A second start is ignored while a match runs or the countdown is ticking, so two
            // countdowns cannot overlap.
            if (plugin.gameStarted || plugin.countdownTask != null) return true;
            
            // Start needs at least one runner and one hunter, a border, a pearl chance and all
            // three toggles set; each missing item is listed separately below.
            if (plugin.runnerUUIDs.isEmpty() || plugin.hunterUUIDs.isEmpty() || !plugin.isBorderSet || !plugin.isChanceSet || 
                plugin.netherTracking == null || plugin.sabotageMarket == null || plugin.diamondTracker == null) {
                sender.sendMessage("§6========================================");
                sender.sendMessage(LanguageManager.getMsg("setup_error_title", lang));
                if (plugin.runnerUUIDs.isEmpty()) sender.sendMessage(LanguageManager.getMsg("setup_error_runner", lang));
                if (plugin.hunterUUIDs.isEmpty()) sender.sendMessage(LanguageManager.getMsg("setup_error_hunter", lang));
                if (!plugin.isBorderSet) sender.sendMessage(LanguageManager.getMsg("setup_error_border", lang));
                if (!plugin.isChanceSet) sender.sendMessage(LanguageManager.getMsg("setup_error_chance", lang));
                if (plugin.netherTracking == null || plugin.sabotageMarket == null || plugin.diamondTracker == null) {
                    sender.sendMessage(LanguageManager.getMsg("setup_error_toggle", lang));
                }
                sender.sendMessage("§6========================================");
                return true;
            }

            // Repeats every 20 ticks with no initial delay: runs with count 3, 2 and 1 show a
            // title, and the fourth run, three seconds after the command, starts the match.
            plugin.countdownTask = new BukkitRunnable() {
                int count = 3;
                @Override
                public void run() {
                    if (count > 0) {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            // Each title stays 22 ticks, a little longer than the 20-tick repeat,
                            // so one number is still shown when the next replaces it.
                            p.sendTitle("§6§l" + count, "SimplyManhunt Engine...", 0, 22, 0);
                        }
                        count--;
                    } else {
                        plugin.gameStarted = true;
                        plugin.gracePeriodActive = true;
                        // Dead markers and bought trackers from a previous match are wiped here,
                        // while teams and hunter points carry over.
                        plugin.deadRunners.clear();
                        plugin.trackerExpiry.clear();
                        plugin.startTime = System.currentTimeMillis();
                        plugin.locationBar.removeAll();

                        for (UUID uuid : plugin.hunterUUIDs) {
                            Player h = Bukkit.getPlayer(uuid);
                            if (h != null && h.isOnline()) {
                                // Slowness lasts 600 ticks, matching the grace task's delay, with
                                // amplifier 254 and neither the ambient flag nor particles;
                                // hunters offline at this moment get neither the effect nor a
                                // compass.
                                h.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 600, 254, false, false));
                                giveHunterCompass(h, plugin);
                            }
                        }

                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.sendTitle(LanguageManager.getMsg("game_started_title", plugin.currentLang), LanguageManager.getMsg("game_started_sub", plugin.currentLang), 5, 40, 10);
                        }

                        // Ends the grace period 600 ticks (30 seconds at the normal 20 ticks per
                        // second) later and strips the slowness from hunters online at that
                        // moment.
                        plugin.graceTask = new BukkitRunnable() {
                            @Override
                            public void run() {
                                plugin.gracePeriodActive = false;
                                Bukkit.broadcastMessage(LanguageManager.getMsg("grace_ended", plugin.currentLang));
                                for (UUID uuid : plugin.hunterUUIDs) {
                                    Player h = Bukkit.getPlayer(uuid);
                                    if (h != null && h.isOnline()) {
                                        h.removePotionEffect(PotionEffectType.SLOWNESS);
                                    }
                                }
                            }
                        }.runTaskLater(plugin, 600);
                        // The field is cleared before cancelling so stop and start see no pending
                        // countdown once the match is live.
                        plugin.countdownTask = null;
                        this.cancel();
                    }
                }
            }.runTaskTimer(plugin, 0, 20);
            return true;
        }
        return true;
    }
}
