package zenvolix.horizon;

import zenvolix.horizon.commands.ZenvolixCommand;
import zenvolix.horizon.commands.ImmortalCommand;
import zenvolix.horizon.commands.LastCommand;
import zenvolix.horizon.commands.RailgunCommand;
import zenvolix.horizon.commands.ReviveCommand;
import zenvolix.horizon.commands.SetHeartsCommand;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point.
 *
 * Wires together DataManager <-> HeartManager <-> EventListener
 * and registers all commands. Nothing else lives here.
 */
public class ZenvolixHorizonPlugin extends JavaPlugin {

    private DataManager  dataManager;
    private HeartManager heartManager;

    @Override
    public void onEnable() {
        // Construct in dependency order
        dataManager  = new DataManager(this);
        heartManager = new HeartManager(this, dataManager);

        // Register event listener
        getServer().getPluginManager().registerEvents(
            new EventListener(this, heartManager, dataManager), this);

        // Register commands -- each executor IS its own tab completer
        var setHeartsCmd = new SetHeartsCommand(heartManager);
        var zenvolixCmd = new ZenvolixCommand(heartManager);
        var immortalCmd  = new ImmortalCommand(heartManager);
        var lastCmd      = new LastCommand(heartManager);
        var reviveCmd    = new ReviveCommand(dataManager, heartManager);
        var railgunCmd   = new RailgunCommand();

        getCommand("sethearts").setExecutor(setHeartsCmd);
        getCommand("sethearts").setTabCompleter(setHeartsCmd);

        getCommand("zenvolix").setExecutor(zenvolixCmd);
        getCommand("zenvolix").setTabCompleter(zenvolixCmd);

        getCommand("immortal").setExecutor(immortalCmd);
        getCommand("immortal").setTabCompleter(immortalCmd);

        getCommand("last").setExecutor(lastCmd);
        getCommand("last").setTabCompleter(lastCmd);

        getCommand("revive").setExecutor(reviveCmd);
        getCommand("revive").setTabCompleter(reviveCmd);

        getCommand("giveh").setExecutor(railgunCmd);
        getCommand("giveh").setTabCompleter(railgunCmd);

        getLogger().info("ZenvolixHorizon enabled!");
    }

    @Override
    public void onDisable() {
        // Persist everything currently in the cache
        if (dataManager != null) dataManager.saveAll();
        // Remove scoreboard teams we created
        if (heartManager != null) heartManager.cleanup();
        getLogger().info("ZenvolixHorizon disabled.");
    }

    // Accessors used by commands and listeners
    public DataManager  getDataManager()  { return dataManager;  }
    public HeartManager getHeartManager() { return heartManager; }
}
