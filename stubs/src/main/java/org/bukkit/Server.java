// Stands in for the Paper API: the server, which loads the plug-in and holds its players.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final World                world             = new World();
    private final PluginManager        pluginManager     = new PluginManager();
    private final BukkitScheduler      scheduler         = new BukkitScheduler();
    private final ScoreboardManager    scoreboardManager = new ScoreboardManager();
    private final BanList              nameBans          = new BanList();
    private final Map<String, Player>  players           = new LinkedHashMap<>();
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        private final List<String> received = new ArrayList<>();
        public String getName()           { return "CONSOLE"; }
        public List<String> getReceived() { return received; }
    };

    public Server() { Bukkit.setServer(this); }

    /** Loads the plug-in that plugin.yml names, with its data folder under pluginsFolder, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException {
        // Only the one plugin.yml on the class path is loaded, unlike a Paper server, which loads
        // each plug-in jar in the plugins folder.
        Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, props) ->
            commands.put(name, new PluginCommand(name, props.get("usage"))));
        String name = (String) yml.get("name");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name), commands);
        plugin.onEnable();
        return plugin;
    }

    /**
     * This only disables the plug-in, whereas a Paper server also kicks players and saves worlds
     * when it stops.
     */
    public void stop() { plugin.onDisable(); }

    public PluginManager getPluginManager()           { return pluginManager; }
    public BukkitScheduler getScheduler()             { return scheduler; }
    public ScoreboardManager getScoreboardManager()   { return scoreboardManager; }
    /**
     * The type is ignored and every type gives the name ban list, unlike Bukkit, which keeps a
     * separate list for each type.
     */
    public BanList getBanList(BanList.Type type)      { return nameBans; }
    public CommandSender getConsoleSender()           { return console; }
    public PluginCommand getPluginCommand(String name) { return plugin.getCommand(name); }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    /** A player who has joined before, online or not; null for a name never seen. */
    public Player getKnownPlayer(String name) { return players.get(name.toLowerCase()); }

    public Player getPlayerExact(String name) {
        Player player = getKnownPlayer(name);
        return player != null && player.isOnline() ? player : null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getKnownPlayer(name);
        return player != null ? player : newPlayer(name);
    }

    /** A player joins, as an operator if op; refused while the name is banned. */
    public Player join(String name, boolean op) {
        if (nameBans.isBanned(name)) {
            System.out.println("[server] " + name + " cannot join: banned");
            return null;
        }
        Player player = players.computeIfAbsent(name.toLowerCase(), key -> newPlayer(name));
        if (op) player.setOp(true);
        if (!player.isOnline()) player.join();
        return player;
    }

    private Player newPlayer(String name) { return new Player(name, new Location(world, 0, 64, 0, 0, 0)); }
}
