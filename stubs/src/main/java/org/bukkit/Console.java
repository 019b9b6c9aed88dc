// Stands in for the Paper server's console: loads the plug-in, then plays the server a line of input at a time.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;

public class Console {
    private static final List<String> VERBS = List.of("join", "quit", "damage", "heal", "milk", "shoot", "respawn", "status");

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("plugins"));
        Scanner in = new Scanner(System.in);
        // Scheduled tasks run only between input lines, all at once until none is left, unlike a
        // Paper server, which runs them as real ticks pass.
        for (String line; in.hasNextLine() && !(line = in.nextLine().stripLeading()).strip().equals("stop"); server.getScheduler().runAll()) {
            try { run(server, line.split(" +", line.startsWith("tab") ? -1 : 0)); } // tab keeps a trailing empty argument
            catch (RuntimeException e) { say("Bad input: " + e); }
        }
        server.stop();
    }

    private static void run(Server server, String[] w) {
        String verb = w[0];
        if (verb.startsWith("/") || verb.equals("tab")) { command(server, w, verb.equals("tab") ? 1 : 0); return; }
        if (!VERBS.contains(verb)) { if (!verb.isEmpty()) say("Unknown verb: " + verb); return; }
        if (verb.equals("join")) { server.join(w[1], w.length > 2 && w[2].equals("op")); return; }
        Player p = verb.equals("status") ? server.getKnownPlayer(w[1]) : server.getPlayerExact(w[1]);
        if (p == null) { say("Unknown or offline player: " + w[1]); return; }
        switch (verb) {
            case "quit"    -> p.quit();
            case "damage"  -> p.damage(Double.parseDouble(w[2]), DamageCause.valueOf(w.length > 3 ? w[3] : "ENTITY_ATTACK"));
            case "heal"    -> p.regain(Double.parseDouble(w[2]));
            case "milk"    -> p.drinkMilk();
            case "respawn" -> { if (p.isDead()) p.respawn(); else say(w[1] + " is not dead"); }
            case "shoot"   -> { var arrow = p.shoot(); say(arrow == null ? "Nothing shot" : "Arrow: " + arrow); }
            default        -> status(server, p);
        }
    }

    /** Runs "/command args" (at 0) or completes "tab /command args" (at 1) as the console. */
    private static void command(Server server, String[] w, int at) {
        String name = w[at].replaceFirst("^/", "");
        PluginCommand command = server.getPluginCommand(name);
        String[] args = Arrays.copyOfRange(w, at + 1, w.length);
        if (command == null) say("Unknown command: " + name);
        else if (at == 0) command.execute(server.getConsoleSender(), name, args);
        else say("Tab: " + command.tabComplete(server.getConsoleSender(), name, args.length > 0 ? args : new String[] {""}));
    }

    private static void status(Server server, Player p) {
        Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(p.getName());
        ItemStack hand = p.getInventory().getItemInMainHand();
        say(p.getName() + (p.isOnline() ? ": online" : ": offline")
            + (server.getBanList(BanList.Type.NAME).isBanned(p.getName()) ? ", banned" : ", not banned") + (p.isDead() ? ", dead" : "")
            + ", health " + p.getHealth() + " / " + p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()
            + ", effects " + p.getActivePotionEffects().stream().map(effect -> effect.getType()).toList()
            + ", nametag " + (team == null ? "none" : "'" + PlainTextComponentSerializer.plainText().serialize(team.prefix())
                + "' " + team.prefix().color().asHexString())
            + ", main hand " + hand.getType() + (hand.getItemMeta() != null && hand.getItemMeta().hasDisplayName() ? " " + hand.getItemMeta().getDisplayName() : ""));
    }

    private static void say(String text) { System.out.println("[console] " + text); }
}
