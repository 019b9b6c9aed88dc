// Stands in for the Paper API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    /**
     * A second call replaces the server here, unlike Bukkit, which throws once one is set.
     */
    public static void setServer(Server s)                     { server = s; }
    public static PluginManager getPluginManager()              { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler()                { return server.getScheduler(); }
    public static ScoreboardManager getScoreboardManager()      { return server.getScoreboardManager(); }
    public static BanList getBanList(BanList.Type type)         { return server.getBanList(type); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayerExact(String name)            { return server.getPlayerExact(name); }
    public static OfflinePlayer getOfflinePlayer(String name)   { return server.getOfflinePlayer(name); }
}
