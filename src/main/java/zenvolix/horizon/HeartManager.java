package zenvolix.horizon;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Responsibility: all logic that changes how a player *looks and behaves*
 * in-game -- attributes, potion effects, nametag, sounds, and the
 * delayed-ban death flow.
 *
 * This class never writes to disk directly; it always delegates to
 * {@link DataManager} for persistence. This keeps concerns separate.
 *
 * Nametag is handled by a per-player Scoreboard Team ("HH_<prefix>").
 * One team per player. Created on first use, re-used on updates.
 */
public class HeartManager {

    // =========================================================
    //  Nametag colours (Adventure TextColor)
    // =========================================================
    private static final TextColor COL_PURPLE = TextColor.color(0xAA00FF);
    private static final TextColor COL_GREEN  = TextColor.color(0x00FF00);
    private static final TextColor COL_YGREEN = TextColor.color(0x88FF00);
    private static final TextColor COL_YELLOW = TextColor.color(0xFFFF00);
    private static final TextColor COL_ORANGE = TextColor.color(0xFF8800);
    private static final TextColor COL_RED    = TextColor.color(0xFF2222);
    private static final TextColor COL_DARK   = TextColor.color(0x555555);
    private static final TextColor COL_WHITE  = TextColor.color(0xFFFFFF);

    private static final String HEART_CHAR   = "\u2665";
    private static final String WARNING_CHAR = "\u26A0";

    private final ZenvolixHorizonPlugin plugin;
    private final DataManager            dataManager;
    private final Scoreboard             scoreboard;

    public HeartManager(ZenvolixHorizonPlugin plugin, DataManager dataManager) {
        this.plugin      = plugin;
        this.dataManager = dataManager;
        // Use the main scoreboard so teams are visible to all default observers
        this.scoreboard  = Bukkit.getScoreboardManager().getMainScoreboard();
    }

    // =========================================================
    //  Core: Apply attributes + effects based on current mode
    //
    //  This is the single source of truth for what a player's
    //  HP and status effects should look like.  Call this after
    //  ANY data change and on login / respawn.
    // =========================================================

    public void applyPlayerStats(Player player) {
        PlayerData data = dataManager.getData(player.getUniqueId());

        switch (data.getMode()) {

            case ZENVOLIX -> {
                // 10 hearts = 20 HP, Wither permanently active
                setMaxHealth(player, 20.0);
                applyWitherEffect(player);
                // Clamp current HP to 20 in case they were at a higher value
                if (player.getHealth() > 20.0) player.setHealth(20.0);
            }

            case IMMORTAL -> {
                // Full health, no Wither, invincibility handled by
                // EventListener.onEntityDamage
                setMaxHealth(player, 20.0);
                removeWitherEffect(player);
                player.setHealth(20.0);
            }

            case NORMAL -> {
                int hearts = data.getHearts();
                double maxHP = hearts * 2.0;
                setMaxHealth(player, Math.max(1.0, maxHP));
                removeWitherEffect(player);
                // Clamp current HP down to the new max
                if (player.getHealth() > maxHP && maxHP > 0) {
                    player.setHealth(maxHP);
                }
            }
        }
    }

    // =========================================================
    //  Nametag
    //
    //  Uses a Team so colour is scoreboard-driven, not chat.
    //  Each player gets their own team.
    // =========================================================

    public void updateNametag(Player player) {
        PlayerData data = dataManager.getData(player.getUniqueId());
        TextColor colour = getColour(data);
        String symbol = data.isLast() ? WARNING_CHAR : HEART_CHAR;

        Component prefix = Component.text(symbol + " ", colour);
        Component suffix = Component.text(" " + symbol, colour);

        Team team = getOrCreateTeam(player);
        team.prefix(prefix);
        team.suffix(suffix);
    }

    public void removeNametag(Player player) {
        Team team = scoreboard.getTeam(teamName(player.getUniqueId()));
        if (team != null) {
            team.removeEntry(player.getName());
            // Don't unregister here -- keep the team in case they rejoin.
            // Teams are unregistered in cleanup().
        }
    }

    // =========================================================
    //  Death handling (Normal Mode only)
    // =========================================================

    public void handleDeath(Player player) {
        PlayerData data = dataManager.getData(player.getUniqueId());

        // Only Normal Mode reacts to death
        if (!data.isNormal()) return;

        playWitherSpawnSound(player);

        // --- Last Mode: ban immediately on death ---
        if (data.isLast()) {
            dataManager.savePlayer(player.getUniqueId());
            scheduleBan(player, "You were on your last warning!");
            return;
        }

        // --- Lose 2 hearts (20 or more drops back to 10) ---
        int current = data.getHearts();
        int newHearts = current >= 20 ? 10 : Math.max(current - 2, 0);

        // Operator hard-floor: cannot go below 1 heart
        if (newHearts <= 0 && player.isOp()) {
            data.setHearts(1);
            dataManager.savePlayer(player.getUniqueId());
            // Apply in 1 tick so the death screen has a moment to be processed
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                if (player.isOnline()) {
                    applyPlayerStats(player);
                    updateNametag(player);
                    player.sendMessage(Component.text(
                        "\u00A7cYou lost hearts! As an operator your minimum is \u00A7e1\u00A7c heart."));
                }
            }, 1L);
            return;
        }

        // --- Ban threshold ---
        if (newHearts <= 0) {
            data.setHearts(0);
            dataManager.savePlayer(player.getUniqueId());
            scheduleBan(player, "You have run out of hearts!");
            return;
        }

        // --- Normal heart loss ---
        data.setHearts(newHearts);
        dataManager.savePlayer(player.getUniqueId());

        // 1-tick delay before applying the reduced HP
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (player.isOnline()) {
                applyPlayerStats(player);
                updateNametag(player);
                player.sendMessage(Component.text(
                    "\u00A7cYou lost 2 hearts! Now at \u00A7e" + newHearts + "\u00A7c hearts."));
            }
        }, 1L);
    }

    // =========================================================
    //  Command-triggered mode changes
    //
    //  Each method is the authoritative place that sets +
    //  persists + applies + updates nametag for a state change.
    // =========================================================

    /** Switch to Normal Mode with a specific heart count. */
    public void cmdSetHearts(Player target, int hearts) {
        PlayerData data = dataManager.getData(target.getUniqueId());
        // Exiting Zenvolix / Immortal: force Normal Mode
        data.setMode(PlayerData.Mode.NORMAL);
        data.setLast(false);
        data.setHearts(hearts);
        dataManager.savePlayer(target.getUniqueId());
        applyPlayerStats(target);
        updateNametag(target);
    }

    /** Switch to Zenvolix Mode. */
    public void cmdZenvolix(Player target) {
        PlayerData data = dataManager.getData(target.getUniqueId());
        data.setMode(PlayerData.Mode.ZENVOLIX);
        dataManager.savePlayer(target.getUniqueId());
        applyPlayerStats(target);
        updateNametag(target);
    }

    /** Switch to Immortal Mode. */
    public void cmdImmortal(Player target) {
        PlayerData data = dataManager.getData(target.getUniqueId());
        data.setMode(PlayerData.Mode.IMMORTAL);
        dataManager.savePlayer(target.getUniqueId());
        applyPlayerStats(target);
        updateNametag(target);
    }

    /**
     * Enable Last Mode.
     * Does NOT change the player mode (Normal/Zenvolix/Immortal stays).
     * Only the ban-on-death flag is set.
     */
    public void cmdLast(Player target) {
        PlayerData data = dataManager.getData(target.getUniqueId());
        data.setLast(true);
        dataManager.savePlayer(target.getUniqueId());
        updateNametag(target);
    }

    // =========================================================
    //  Cleanup (on plugin disable)
    // =========================================================

    public void cleanup() {
        // Unregister all HH_ teams so they don't linger on reload
        for (Team team : scoreboard.getTeams()) {
            if (team.getName().startsWith("HH_")) {
                team.unregister();
            }
        }
    }

    // =========================================================
    //  Private helpers
    // =========================================================

    private void setMaxHealth(Player player, double hp) {
        AttributeInstance attr = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (attr != null) attr.setBaseValue(hp);
    }

    private void applyWitherEffect(Player player) {
        player.addPotionEffect(new PotionEffect(
            PotionEffectType.WITHER, Integer.MAX_VALUE, 0, false, false, false));
    }

    private void removeWitherEffect(Player player) {
        player.removePotionEffect(PotionEffectType.WITHER);
    }

    private void playWitherSpawnSound(Player player) {
        player.getWorld().playSound(
            player.getLocation(),
            Sound.ENTITY_WITHER_SPAWN,
            1f, 1f);
    }

    /**
     * Returns the player's team, creating it if needed, and makes sure
     * the player is its only entry.
     */
    private Team getOrCreateTeam(Player player) {
        String name = teamName(player.getUniqueId());
        Team team = scoreboard.getTeam(name);

        if (team == null) {
            team = scoreboard.registerNewTeam(name);
        }

        // Remove any OTHER entries from this team (keeps it clean)
        for (String entry : team.getEntries()) {
            if (!entry.equals(player.getName())) {
                team.removeEntry(entry);
            }
        }

        // Add player if not already a member
        if (!team.hasEntry(player.getName())) {
            team.addEntry(player.getName());
        }

        return team;
    }

    /**
     * Team name: "HH_" followed by the first 13 hex chars of the
     * UUID with dashes removed.
     */
    private String teamName(UUID uuid) {
        String noDash = uuid.toString().replace("-", "");
        return "HH_" + noDash.substring(0, 13); // 3 + 13 = 16 chars max
    }

    public TextColor getColour(PlayerData data) {
        if (data.isImmortal())  return COL_WHITE;
        if (data.isZenvolix()) return COL_DARK;

        int h = data.getHearts();
        if (h >= 20) return COL_PURPLE;
        if (h == 10) return COL_GREEN;
        if (h >= 8)  return COL_YGREEN;
        if (h >= 6)  return COL_YELLOW;
        if (h >= 4)  return COL_ORANGE;
        if (h >= 1)  return COL_RED;
        return COL_DARK;
    }

    public void scheduleBan(Player player, String reason) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            banPlayer(player, reason);
        }, 1L);
    }

    public void banPlayer(Player player, String reason) {
        player.banPlayer(reason);
        if (player.isOnline()) {
            player.kickPlayer(
                "\u00A7c\u00A7lYou have been permanently banned!\n\u00A7r\u00A7c" + reason);
        }
    }
}
