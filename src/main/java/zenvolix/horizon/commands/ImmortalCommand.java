/*
 * Puts the one named online player into HeartManager's immortal state through cmdImmortal, after
 * PlayerCommand has checked the single argument and found the player, then confirms this to the
 * sender.
 */
package zenvolix.horizon.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import zenvolix.horizon.HeartManager;

/** /immortal <player> -- Immortal Mode: full health, no damage. */
public class ImmortalCommand extends PlayerCommand {

    private final HeartManager heartManager;

    public ImmortalCommand(HeartManager heartManager) {
        super(1);
        this.heartManager = heartManager;
    }

    @Override
    void run(CommandSender sender, Player target, String[] args) {
        heartManager.cmdImmortal(target);
        sender.sendMessage("\u00A7f" + target.getName() + " is now in Immortal Mode.");
    }
}
