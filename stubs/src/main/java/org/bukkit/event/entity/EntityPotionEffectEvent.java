// Stands in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffectType;

public class EntityPotionEffectEvent extends EntityEvent {
    /**
     * Bukkit also has ADDED and CHANGED actions.
     */
    public enum Action { CLEARED, REMOVED }

    private final PotionEffectType type;
    private final Action action;

    public EntityPotionEffectEvent(Entity entity, PotionEffectType type, Action action) {
        super(entity);
        this.type   = type;
        this.action = action;
    }

    public PotionEffectType getModifiedType() { return type; }
    public Action getAction()                 { return action; }
}
