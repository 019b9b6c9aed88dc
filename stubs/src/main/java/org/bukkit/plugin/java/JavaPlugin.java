// Stands in for the Paper API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private Logger logger;
    private Map<String, PluginCommand> commands;

    public void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server     = server;
        this.dataFolder = dataFolder;
        // A plain named JDK logger; Paper's plugin logger prefixes messages with the plugin name.
        this.logger     = Logger.getLogger(name);
        this.commands   = commands;
    }

    public Server getServer()                    { return server; }
    public File getDataFolder()                  { return dataFolder; }
    public Logger getLogger()                    { return logger; }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void onEnable()  {}
    public void onDisable() {}
}
