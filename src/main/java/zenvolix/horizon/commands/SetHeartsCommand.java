/*
 * Sets a named online player's hearts through HeartManager.cmdSetHearts, then reports the count
 * read back from the max-health attribute, so a clamped request shows the value actually applied.
 */
package zenvolix.horizon.commands;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import zenvolix.horizon.HeartManager;

/** /sethearts <player> <hearts> -- Normal Mode with that many hearts. */
public class SetHeartsCommand extends PlayerCommand {

    private final HeartManager heartManager;

    public SetHeartsCommand(HeartManager heartManager) {
        super(2);
        this.heartManager = heartManager;
    }

    @Override
    void run(CommandSender sender, Player target, String[] args) {
        int hearts;
        // Only whole numbers parse: "5.5" or "ten" gets a message and changes nothing, while
        // negative or large values go on to cmdSetHearts.
        try { hearts = Integer.parseInt(args[1]); }
        catch (NumberFormatException e) {
            sender.sendMessage("\u00A7c'" + args[1] + "' is not a number of hearts.");
            return;
        }

        heartManager.cmdSetHearts(target, hearts);
        // Read back: PlayerData clamps hearts to 0-20
        int applied = (int) target.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() / 2;
        sender.sendMessage("\u00A7a" + target.getName() + " is now in Normal Mode with \u00A7e"
            + applied + "\u00A7a hearts.");
    }
}
