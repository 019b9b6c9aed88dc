/*
 * Revives a player by name whether or not they are online. It resolves the name to an
 * OfflinePlayer and stops if DataManager holds no data for that UUID. Otherwise it calls
 * DataManager.resetPlayer, pardons the name ban and, for an online player only, reapplies stats
 * and nametag through HeartManager. It checks its own arguments instead of extending PlayerCommand
 * and borrows only that class's tab completion.
 */
package zenvolix.horizon.commands;

import java.util.List;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import zenvolix.horizon.DataManager;
import zenvolix.horizon.HeartManager;

/**
 * /revive <player> -- back to 10 hearts in Normal Mode and unbanned.
 * Works on offline players too, since banned players cannot be online.
 */
public class ReviveCommand implements CommandExecutor, TabCompleter {

    private final DataManager  dataManager;
    private final HeartManager heartManager;

    public ReviveCommand(DataManager dataManager, HeartManager heartManager) {
        this.dataManager  = dataManager;
        this.heartManager = heartManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) return false;

        // This gives an OfflinePlayer even for a name that never joined, so the stored-data check
        // below is what rejects unknown names.
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        UUID uuid = target.getUniqueId();
        if (!dataManager.hasData(uuid)) {
            sender.sendMessage("\u00A7cNo stored data for \u00A7e" + args[0] + "\u00A7c.");
            return true;
        }

        dataManager.resetPlayer(uuid);
        Bukkit.getBanList(BanList.Type.NAME).pardon(target.getName());

        Player online = target.getPlayer();
        if (online != null) {
            heartManager.applyPlayerStats(online);
            heartManager.updateNametag(online);
        }
        sender.sendMessage("\u00A7a" + target.getName() + " has been revived with \u00A7e10\u00A7a hearts.");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only online names are offered, so a banned player's name has to be typed in full.
        return PlayerCommand.onlinePlayerNames(args);
    }
}
