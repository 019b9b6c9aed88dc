/*
 * Marks the one named online player through HeartManager.cmdLast, after PlayerCommand has checked
 * the single argument and found the player, then sends the warning back to the sender.
 */
package zenvolix.horizon.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import zenvolix.horizon.HeartManager;

/** /last <player> -- the next death in Normal Mode bans. */
public class LastCommand extends PlayerCommand {

    private final HeartManager heartManager;

    public LastCommand(HeartManager heartManager) {
        super(1);
        this.heartManager = heartManager;
    }

    @Override
    void run(CommandSender sender, Player target, String[] args) {
        heartManager.cmdLast(target);
        sender.sendMessage("\u00A7c" + target.getName() + " is on their last warning: the next death in Normal Mode bans.");
    }
}
