/*
 * Plugin entry point that keeps the match state in public fields, which the command executor and
 * the listeners registered in onEnable read and change directly. onEnable writes the default
 * config, creates one shared boss bar, binds both commands to executor instances that all point
 * back at this object, and registers two listeners. onDisable detaches every player from that bar.
 */
package com.belritra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class BelriTra extends JavaPlugin {
    /**
     * A player is meant to be on at most one team: adding a UUID to either list through the admin
     * command removes it from the other.
     */
    public List<UUID> runnerUUIDs = new ArrayList<>();
    public List<UUID> hunterUUIDs = new ArrayList<>();
    public List<UUID> deadRunners = new ArrayList<>();
    public long startTime = 0;

    public HashMap<UUID, Integer> hunterPoints = new HashMap<>();
    public HashMap<UUID, Integer> deathCounts = new HashMap<>();
    
    public String currentLang = "en"; 
    /**
     * Epoch-millisecond deadline per runner, set by /hunt to purchase time plus 180000 ms and
     * cleared when a match begins.
     */
    public HashMap<UUID, Long> trackerExpiry = new HashMap<>();
    
    // ÖNEMLİ: Bu değerler null başlar. Oyun başlamadan açıkça ayarlanmaları zorunlu.
    public Boolean netherTracking = null; 
    public Boolean sabotageMarket = null;
    public Boolean diamondTracker = null;
    
    public boolean gracePeriodActive = false;
    public boolean gameStarted = false;
    /**
     * The countdown while it runs and the last grace task, kept so /mh stop can cancel them.
     */
    public BukkitTask countdownTask;
    public BukkitTask graceTask;
    
    /**
     * Pearl chance as a fraction: /mh chance 25 stores 0.25.
     */
    public double pearlChance = 0.15;
    public BossBar locationBar;
    public HashMap<UUID, Location> lastPortalLocations = new HashMap<>();
    
    public boolean isBorderSet = false;
    public boolean isChanceSet = false;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        
        locationBar = Bukkit.createBossBar("SimplyManhunt", BarColor.GREEN, BarStyle.SOLID);

        if (getCommand("belritra") != null) {
            getCommand("belritra").setExecutor(new ManhuntCommand(this));
        }
        if (getCommand("hunt") != null) {
            getCommand("hunt").setExecutor(new ManhuntCommand(this));
        }

        getServer().getPluginManager().registerEvents(new PiglinTradeListener(this), this);
        getServer().getPluginManager().registerEvents(new GameListener(this), this);

        getLogger().info("SimplyManhunt v3.8 - Strict Toggle True/False Verification Added!");
    }

    @Override
    public void onDisable() {
        if (locationBar != null) {
            locationBar.removeAll();
        }
    }

    public void reloadPlugin() {
        reloadConfig();
    }
}
