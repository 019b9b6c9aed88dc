/*
 * Gives the one named online player a crossbow with the Railgun display name. PlayerCommand does
 * the argument check and the target lookup, and no HeartManager is involved.
 */
package zenvolix.horizon.commands;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** /giveh <player> -- gives the store's Railgun, a one-shot crossbow. */
public class RailgunCommand extends PlayerCommand {

    public RailgunCommand() {
        super(1);
    }

    @Override
    void run(CommandSender sender, Player target, String[] args) {
        ItemStack railgun = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = railgun.getItemMeta();
        meta.setDisplayName("§b§lRailgun"); // the name EventListener.onEntityShootBow checks
        // The name is set on the meta object, so it reaches the crossbow only when the meta is
        // written back here.
        railgun.setItemMeta(meta);

        target.getInventory().addItem(railgun);
        sender.sendMessage("\u00A7bGave a Railgun to " + target.getName() + ".");
    }
}
