package zenvolix.horizon;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Responsibility: bridge between Bukkit events and HeartManager logic.
 *
 * Each handler is thin -- it reads event data and delegates to
 * HeartManager. The one exception is onEntityDamage / onEntityRegainHealth
 * / onPotionEffect for Zenvolix Mode, which operate purely on the event
 * object before any HP change is committed (clean interception, no HP
 * manipulation elsewhere).
 */
public class EventListener implements Listener {

    private final ZenvolixHorizonPlugin plugin;
    private final HeartManager            heartManager;
    private final DataManager             dataManager;

    public EventListener(ZenvolixHorizonPlugin plugin,
                         HeartManager heartManager,
                         DataManager dataManager) {
        this.plugin       = plugin;
        this.heartManager = heartManager;
        this.dataManager  = dataManager;
    }

    // =========================================================
    //  Join
    // =========================================================

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerData data = dataManager.getData(player.getUniqueId());

        if (data.isNormal() && data.getHearts() <= 0) {
            // Player logged in with no hearts left
            heartManager.scheduleBan(player,
                    "You have run out of hearts!");
            return;
        }

        heartManager.applyPlayerStats(player);
        heartManager.updateNametag(player);
    }

    // =========================================================
    //  Quit
    // =========================================================

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Flush in-memory changes to disk
        dataManager.savePlayer(player.getUniqueId());
        heartManager.removeNametag(player);
    }

    // =========================================================
    //  Respawn
    // =========================================================

    /**
     * Reapply health attribute one tick after respawn so the
     * maxHealth attribute is not reset by Minecraft after the event.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            heartManager.applyPlayerStats(player);
            heartManager.updateNametag(player);
        });
    }

    // =========================================================
    //  Death
    // =========================================================

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerDeath(PlayerDeathEvent event) {
        heartManager.handleDeath(event.getEntity());
    }

    // =========================================================
    //  Zenvolix Mode: Damage interception (HIGH priority)
    //
    //  Runs at HIGH so it fires after other plugins have had a
    //  chance to modify the event, ensuring the FINAL damage
    //  amount is what we check against current health.
    //
    //  ignoreCancelled=true: we don't run if another plugin
    //  already cancelled the event (e.g. world guard).
    // =========================================================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;

        PlayerData data = dataManager.getData(player.getUniqueId());

        // Immortal Mode: cancel all damage unconditionally
        if (data.isImmortal()) {
            event.setCancelled(true);
            return;
        }

        // Zenvolix Mode: intercept before death occurs
        if (data.isZenvolix()) {
            // Damage from the Wither effect is cancelled
            if (event.getCause() == EntityDamageEvent.DamageCause.WITHER) {
                event.setCancelled(true);
                return;
            }

            // For non-wither damage: if it would kill the player,
            // leave them at 0.5 HP instead.
            double finalDmg  = event.getFinalDamage();
            double currentHP = player.getHealth();
            if (finalDmg >= currentHP) {
                event.setDamage(currentHP - 0.5);
            }
        }
    }

    /**
     * Zenvolix Mode: cancel all regeneration so the player can
     * only recover hearts via command.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityRegainHealth(EntityRegainHealthEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;

        PlayerData data = dataManager.getData(player.getUniqueId());
        if (data.isZenvolix()) {
            event.setCancelled(true);
        }
    }

    /**
     * Zenvolix Mode: prevent the Wither effect from being
     * removed or cleared (milk bucket, /effect clear, etc.).
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPotionEffect(EntityPotionEffectEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;
        if (event.getModifiedType() != PotionEffectType.WITHER) return;

        PlayerData data = dataManager.getData(player.getUniqueId());
        if (data.isZenvolix()) {
            EntityPotionEffectEvent.Action action = event.getAction();
            if (action == EntityPotionEffectEvent.Action.REMOVED
                    || action == EntityPotionEffectEvent.Action.CLEARED) {
                event.setCancelled(true);
            }
        }
    }

    // =========================================================
    //  Store Features - Railgun
    // =========================================================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityShootBow(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        ItemStack bow = event.getBow();
        if (bow != null && bow.getType() == Material.CROSSBOW) {
            ItemMeta meta = bow.getItemMeta();
            if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals("§b§lRailgun")) {
                
                // Boost the arrow speed and damage
                if (event.getProjectile() instanceof Arrow arrow) {
                    Vector velocity = player.getLocation().getDirection().multiply(50.0);
                    arrow.setVelocity(velocity);
                    arrow.setDamage(5.0);
                    arrow.setCritical(true);
                    arrow.setPickupStatus(AbstractArrow.PickupStatus.CREATIVE_ONLY);
                    arrow.setFireTicks(100); // Set on fire for trail visual
                }
                
                // Item break sound
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
                
                // Consume the crossbow
                bow.setDurability((short) 0);
                if (player.getInventory().getItemInMainHand().equals(bow)) {
                    player.getInventory().setItemInMainHand(null);
                } else if (player.getInventory().getItemInOffHand().equals(bow)) {
                    player.getInventory().setItemInOffHand(null);
                }
                
                player.sendMessage("§b§lRailgun fired! The crossbow disintegrates after use.");
            }
        }
    }
}
