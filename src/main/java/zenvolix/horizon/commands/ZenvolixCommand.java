/*
 * Switches the one named online player through HeartManager.cmdZenvolix, after PlayerCommand has
 * checked the single argument and found the player, then confirms this to the sender.
 */
package zenvolix.horizon.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import zenvolix.horizon.HeartManager;

/** /zenvolix <player> -- Zenvolix Mode: 20 HP, endless Wither, cannot die. */
public class ZenvolixCommand extends PlayerCommand {

    private final HeartManager heartManager;

    public ZenvolixCommand(HeartManager heartManager) {
        super(1);
        this.heartManager = heartManager;
    }

    @Override
    void run(CommandSender sender, Player target, String[] args) {
        heartManager.cmdZenvolix(target);
        sender.sendMessage("\u00A78" + target.getName() + " is now in Zenvolix Mode.");
    }
}
