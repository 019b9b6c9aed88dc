package zenvolix.horizon.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * The steps the commands share: check the argument count, find the
 * online target named first, and tab-complete online player names.
 */
abstract class PlayerCommand implements CommandExecutor, TabCompleter {

    private final int argCount;

    PlayerCommand(int argCount) {
        this.argCount = argCount;
    }

    /** Acts on the online target named by args[0]. */
    abstract void run(CommandSender sender, Player target, String[] args);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // false -> the server sends the usage line from plugin.yml
        if (args.length != argCount) return false;

        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage("\u00A7cPlayer \u00A7e" + args[0] + "\u00A7c is not online.");
        } else {
            run(sender, target, args);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return onlinePlayerNames(args);
    }

    /** Online player names starting with what was typed, for the first argument only. */
    static List<String> onlinePlayerNames(String[] args) {
        if (args.length != 1) return List.of();
        String typed = args[0].toLowerCase();
        return Bukkit.getOnlinePlayers().stream()
            .map(Player::getName)
            .filter(name -> name.toLowerCase().startsWith(typed))
            .toList();
    }
}
