/*
 * Each test runs the plug-in end to end against a fresh Server, loaded from a temporary plugins
 * folder. It drives the plug-in through console commands, player joins, damage and scheduler
 * ticks, then checks max health, nametag teams, potion effects, bans and the saved playerdata.yml.
 * Death messages, bans and respawn effects appear only after tick(), so assertions about them
 * follow a tick. Restart tests call server.stop() and then start() again on the same folder, to
 * check what comes back from disk.
 */
package zenvolix.horizon;

import static org.junit.jupiter.api.Assertions.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.BanList;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in on the stand-in server, as the console does. */
class ZenvolixHorizonTest {

    /**
     * JUnit gives each test a new empty folder. start() reuses it, so the data file survives a
     * stop and restart within one test.
     */
    @TempDir File plugins;
    Server server;
    ZenvolixHorizonPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        // Restart tests call this again, which replaces both fields; later helpers then act on the
        // new server.
        server = new Server();
        plugin = (ZenvolixHorizonPlugin) server.load(plugins);
    }

    /** Runs "command args" as the console; returns what the console was sent. */
    String run(String line) {
        // Splits on single spaces: the first word picks the command and the rest become its
        // arguments. A double space would give an empty argument.
        String[] w = line.split(" ");
        List<String> got = server.getConsoleSender().getReceived();
        // Counts the console's earlier messages so that only this command's replies are returned.
        int from = got.size();
        // The first word is also the label, so any <command> in the usage text is replaced by it.
        server.getPluginCommand(w[0]).execute(server.getConsoleSender(), w[0], Arrays.copyOfRange(w, 1, w.length));
        return String.join("\n", got.subList(from, got.size()));
    }

    List<String> tab(String name, String... args) {
        return server.getPluginCommand(name).tabComplete(server.getConsoleSender(), name, args);
    }

    /**
     * false joins a non-operator. The Admin test passes true to get an operator.
     */
    Player join(String name)    { return server.join(name, false); }
    void tick()                 { server.getScheduler().tick(); }
    boolean banned(String name) { return server.getBanList(BanList.Type.NAME).isBanned(name); }
    /**
     * Returns null when the player is on no team of the main scoreboard.
     */
    Team team(Player p)         { return server.getScoreboardManager().getMainScoreboard().getEntryTeam(p.getName()); }
    File dataFile()             { return new File(plugins, "ZenvolixHorizon/playerdata.yml"); }
    /**
     * Two health points per heart, so 6 hearts reads as 12.
     */
    static double maxHealth(Player p) { return p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(); }

    // ---- Start, stop, restart ----

    @Test
    void enablesCommandsThenRestoresPlayersAfterRestart() throws Exception {
        // The data file is written when the plug-in is enabled, before anyone joins.
        assertTrue(dataFile().exists());
        join("Steve");
        join("Alex");
        // With no arguments each command answers with its usage line. Completing "st" matches
        // Steve case-insensitively, but not Alex.
        for (String name : List.of("sethearts", "zenvolix", "immortal", "last", "revive", "giveh")) {
            assertTrue(run(name).startsWith("/" + name + " <player>"), name);
            assertEquals(List.of("Steve"), tab(name, "st"));
        }
        // Only the first argument is completed, so the hearts argument gets an empty list.
        assertEquals(List.of(), tab("sethearts", "Steve", ""));
        run("sethearts Steve 6");
        run("last Steve");
        run("zenvolix Alex");

        // Kept so the test can check that stopping empties the scoreboard the plug-in used before
        // the restart.
        Scoreboard old = server.getScoreboardManager().getMainScoreboard();
        server.stop();
        assertTrue(old.getTeams().isEmpty());
        // A new server loads the plug-in on the same folder, so state must come back from
        // playerdata.yml when the players rejoin.
        start();
        Player steve = join("Steve"), alex = join("Alex");
        // The 6 hearts set before the stop read as 12. Last mode restores a warning prefix, and
        // zenvolix mode restores the wither effect.
        assertEquals(12, maxHealth(steve));
        assertEquals("\u26A0 ", PlainTextComponentSerializer.plainText().serialize(team(steve).prefix()));
        assertEquals(PotionEffectType.WITHER, alex.getActivePotionEffects().iterator().next().getType());
    }

    @Test
    void unknownModeOnDiskLoadsAsNormal() throws Exception {
        server.stop();
        UUID uuid = server.getOfflinePlayer("Steve").getUniqueId();
        // Hand-written data with an unknown mode. The hearts are still applied (12 health), but no
        // mode effect is given.
        Files.writeString(dataFile().toPath(), "players:\n  " + uuid + ":\n    hearts: 6\n    mode: FLYING\n");
        start();
        Player steve = join("Steve");
        assertEquals(12, maxHealth(steve));
        assertTrue(steve.getActivePotionEffects().isEmpty());
    }

    // ---- Death, join, quit, respawn ----

    @Test
    void normalDeathCostsTwoHeartsAndBansAtZero() {
        Player steve = join("Steve"), alex = join("Alex"), noob = join("Noob"), admin = server.join("Admin", true);
        run("sethearts Alex 20");
        run("sethearts Noob 2");
        run("sethearts Admin 2");
        // 100 damage kills all four. Each death plays the wither spawn sound at once, but the
        // messages wait for the next tick.
        for (Player p : List.of(steve, alex, noob, admin)) p.damage(100, ENTITY_ATTACK);
        assertEquals(4, Collections.frequency(steve.getWorld().getPlayedSounds(), Sound.ENTITY_WITHER_SPAWN));
        assertTrue(steve.getReceived().isEmpty());

        tick();
        // Steve starts at 10 hearts (20 health) and drops to 8 (16).
        assertEquals(List.of("You lost 2 hearts! Now at 8 hearts."), steve.getReceived());
        assertEquals(16, maxHealth(steve));
        assertEquals(20, maxHealth(alex));          // 20 hearts drop to 10
        // Noob had 2 hearts, reaches zero, and is banned and kicked.
        assertTrue(banned("Noob") && !noob.isOnline());
        assertEquals(2, maxHealth(admin));          // an operator keeps 1 heart
    }

    @Test
    void joinQuitAndRespawnApplyTheStoredState() throws Exception {
        Player steve = join("Steve");
        steve.quit();
        // Quitting writes the player's record to disk and takes them off their nametag team.
        assertTrue(Files.readString(dataFile().toPath()).contains(steve.getUniqueId().toString()));
        assertNull(team(steve));

        Player zero = join("Zero");
        run("sethearts Zero 0");
        zero.quit();
        // Rejoining at 0 hearts does not ban at once. The ban lands on the next tick, after which
        // join refuses the name and returns null.
        join("Zero");
        assertFalse(banned("Zero"));
        tick();
        assertNull(join("Zero"));

        Player alex = join("Alex");
        run("sethearts Alex 6");
        alex.damage(100, ENTITY_ATTACK);
        tick();
        alex.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20);   // as the game resets it
        // Alex died at 6 hearts and now has 4, so after respawn and a tick the reset 20 becomes 8.
        alex.respawn();
        tick();
        assertEquals(8, maxHealth(alex));
    }

    // ---- Commands ----

    @Test
    void setHeartsSetsMaxHealthAndNametagColour() {
        Player steve = join("Steve");
        assertTrue(run("sethearts Steve 6").contains("6 hearts"));
        assertEquals(12, maxHealth(steve));
        // 6 hearts falls in the 6–7 yellow band of the colour table tested below.
        assertEquals(0xFFFF00, team(steve).prefix().color().value());
        assertTrue(run("sethearts Steve six").contains("not a number"));
        assertTrue(run("sethearts Nobody 6").contains("not online"));
        assertEquals(12, maxHealth(steve));
        // Zero hearts gives max health 1 rather than 0.
        run("sethearts Steve 0");
        assertEquals(1, maxHealth(steve));
    }

    @Test
    void zenvolixWithersButCannotDie() {
        Player steve = join("Steve");
        run("zenvolix Steve");
        // In zenvolix mode this wither damage is cancelled. Lethal damage leaves 0.5 health
        // instead of killing, healing is refused, and neither milk nor direct removal clears the
        // wither effect.
        steve.damage(1, DamageCause.WITHER);
        assertEquals(20, steve.getHealth());
        steve.damage(100, ENTITY_ATTACK);
        steve.regain(5);
        steve.drinkMilk();
        steve.removePotionEffect(PotionEffectType.WITHER);
        assertEquals(0.5, steve.getHealth());
        assertEquals(PotionEffectType.WITHER, steve.getActivePotionEffects().iterator().next().getType());
    }

    @Test
    void immortalIsHealedAndTakesNoDamage() {
        Player steve = join("Steve");
        run("zenvolix Steve");
        // After immortal is set, the damage taken under zenvolix is healed, the wither effect is
        // removed, and further damage is ignored.
        steve.damage(5, ENTITY_ATTACK);
        run("immortal Steve");
        steve.damage(100, ENTITY_ATTACK);
        assertEquals(20, steve.getHealth());
        assertTrue(steve.getActivePotionEffects().isEmpty());
    }

    @Test
    void lastBansOnTheNextDeath() {
        Player steve = join("Steve");
        run("last Steve");
        // In last mode the next death bans the player even with 10 hearts left.
        steve.damage(100, ENTITY_ATTACK);
        tick();
        assertTrue(banned("Steve") && !steve.isOnline());
    }

    @Test
    void reviveUnbansAndResetsToTenHearts() {
        Player steve = join("Steve"), alex = join("Alex");
        run("sethearts Steve 2");
        run("sethearts Alex 4");
        steve.damage(100, ENTITY_ATTACK);
        tick();
        // Revive also works on a banned, offline player: it unbans them, and their next join finds
        // 10 hearts (20 health).
        assertTrue(run("revive Steve").contains("revived"));
        assertEquals(20, maxHealth(join("Steve")));
        // On an online player, revive resets 4 hearts to 10 at once.
        run("revive Alex");
        assertEquals(20, maxHealth(alex));
        // A name with no record is refused, and the command must not create one.
        assertTrue(run("revive Nobody").contains("No stored data"));
        assertFalse(plugin.getDataManager().hasData(server.getOfflinePlayer("Nobody").getUniqueId()));
    }

    @Test
    void railgunShootsOnceAtFiftyTimesTheDirection() {
        Player steve = join("Steve");
        run("giveh Steve");
        // The player faces along +z (yaw 0, pitch 0 gives direction (0, 0, 1)), so 50 times the
        // direction gives z velocity 50. The railgun arrow deals 5 and the item is used up.
        Arrow arrow = steve.shoot();
        assertEquals(50, arrow.getVelocity().getZ(), 1e-9);
        assertEquals(5, arrow.getDamage());
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());

        steve.getInventory().setItemInMainHand(new ItemStack(Material.CROSSBOW));
        // An ordinary crossbow keeps the default arrow damage of 2 and is not consumed.
        assertEquals(2, steve.shoot().getDamage());
        assertEquals(Material.CROSSBOW, steve.getInventory().getItemInMainHand().getType());
    }

    @Test
    void nametagColourFollowsModeAndHeartThresholds() {
        PlayerData data = new PlayerData(UUID.randomUUID());
        // Pairs of hearts and expected RGB. 20 and exactly 10 have colours of their own, 19 and 8
        // share one, 6–7, 4–5 and 1–3 each form a band, and 0 is grey.
        int[][] cases = {{20, 0xAA00FF}, {19, 0x88FF00}, {10, 0x00FF00}, {8, 0x88FF00}, {7, 0xFFFF00},
                         {6, 0xFFFF00}, {5, 0xFF8800}, {4, 0xFF8800}, {3, 0xFF2222}, {1, 0xFF2222}, {0, 0x555555}};
        for (int[] c : cases) {
            data.setHearts(c[0]);
            assertEquals(c[1], plugin.getHeartManager().getColour(data).value(), c[0] + " hearts");
        }
        // Hearts stay at 0 from the loop. Immortal still gives white, so the mode overrides the
        // heart colour; zenvolix gives the same grey as 0 hearts.
        data.setMode(PlayerData.Mode.ZENVOLIX);
        assertEquals(0x555555, plugin.getHeartManager().getColour(data).value());
        data.setMode(PlayerData.Mode.IMMORTAL);
        assertEquals(0xFFFFFF, plugin.getHeartManager().getColour(data).value());
    }
}
