/* Stand-in of the Paper API, not the real server (see README): only what the plugin calls. */
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);

    Player getPlayer(UUID id);

    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    int broadcastMessage(String message);

    List<World> getWorlds();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
