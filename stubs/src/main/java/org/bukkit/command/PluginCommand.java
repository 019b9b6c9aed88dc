// Stands in for the Paper API.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) { super(name); this.usage = usage; }

    public void setExecutor(CommandExecutor executor)    { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer)  { this.completer = completer; }

    /** Runs the executor; when it returns false the sender gets the usage. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean ok = executor.onCommand(sender, this, label, args);
        if (!ok) sender.sendMessage(usage.replace("<command>", label));
        return ok;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer.onTabComplete(sender, this, alias, args);
    }
}
