// Stands in for the Paper API: a player, and what the server does with them.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public class Player extends Entity implements OfflinePlayer, CommandSender {
    private final String name;
    private final UUID uuid;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> received = new ArrayList<>();
    private double health = 20;
    private boolean online, op, dead;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        // The UUID is always derived from the name, as on an offline-mode server; an online-mode
        // server uses the account's UUID instead.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName()               { return name; }
    public UUID getUniqueId()             { return uuid; }
    public boolean isOnline()             { return online; }
    public Player getPlayer()             { return online ? this : null; }
    public boolean isOp()                 { return op; }
    public void setOp(boolean op)         { this.op = op; }
    public boolean isDead()               { return dead; }
    public List<String> getReceived()     { return received; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Any attribute gives the one max-health instance here, unlike Bukkit, where each attribute
     * has its own instance.
     */
    public AttributeInstance getAttribute(Attribute attribute) { return maxHealth; }
    public Collection<PotionEffect> getActivePotionEffects()   { return effects.values(); }
    /**
     * Adding an effect fires no EntityPotionEffectEvent here, unlike Paper, where listeners can
     * cancel the change.
     */
    public boolean addPotionEffect(PotionEffect effect)        { effects.put(effect.getType(), effect); return true; }

    // Health never stands above the max-health attribute
    public double getHealth()             { return health = Math.min(health, maxHealth.getValue()); }
    /**
     * A value above the maximum is cut down here, unlike Bukkit, which throws
     * IllegalArgumentException for it.
     */
    public void setHealth(double health)  { this.health = Math.min(health, maxHealth.getValue()); }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.containsKey(type)) endEffect(type, EntityPotionEffectEvent.Action.REMOVED);
    }

    public void banPlayer(String reason) {
        Bukkit.getBanList(BanList.Type.NAME).addBan(name, reason);
        System.out.println("[server] " + name + " banned: " + reason);
    }

    public void kickPlayer(String message) {
        System.out.println("[server] " + name + " kicked: " + message.replaceAll("§.", "").replace('\n', ' '));
        quit();
    }

    // ---- What the server does ----

    public void join() {
        online = true;
        new PlayerJoinEvent(this).callEvent();
    }

    public void quit() {
        new PlayerQuitEvent(this).callEvent();
        online = false;
    }

    public void damage(double amount, EntityDamageEvent.DamageCause cause) {
        EntityDamageEvent event = new EntityDamageEvent(this, cause, amount);
        if (dead || !event.callEvent()) return;
        health = Math.max(0, getHealth() - event.getFinalDamage());
        dead = health == 0;
        if (dead) new PlayerDeathEvent(this).callEvent();
    }

    public void respawn() {
        dead = false;
        health = maxHealth.getValue();
        new PlayerRespawnEvent(this).callEvent();
    }

    public void regain(double amount) {
        if (new EntityRegainHealthEvent(this).callEvent()) setHealth(getHealth() + amount);
    }

    public void drinkMilk() {
        List.copyOf(effects.keySet()).forEach(type -> endEffect(type, EntityPotionEffectEvent.Action.CLEARED));
    }

    private void endEffect(PotionEffectType type, EntityPotionEffectEvent.Action action) {
        if (new EntityPotionEffectEvent(this, type, action).callEvent()) effects.remove(type);
    }

    /** Shoots the crossbow in the main hand: the arrow, or null when there is none or the shot is cancelled. */
    public Arrow shoot() {
        ItemStack bow = inventory.getItemInMainHand();
        if (bow.getType() != Material.CROSSBOW) return null;
        Arrow arrow = new Arrow(getLocation());
        arrow.setVelocity(getLocation().getDirection().multiply(3.15));
        return new EntityShootBowEvent(this, bow, arrow).callEvent() ? arrow : null;
    }
}
