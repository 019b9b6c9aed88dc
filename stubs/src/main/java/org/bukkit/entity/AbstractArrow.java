// Stands in for the Paper API.
package org.bukkit.entity;

import org.bukkit.Location;

public class AbstractArrow extends Entity {
    /**
     * Bukkit's PickupStatus also has DISALLOWED, which this stub leaves out.
     */
    public enum PickupStatus { ALLOWED, CREATIVE_ONLY }

    private double damage = 2.0;
    private boolean critical;
    private PickupStatus pickupStatus = PickupStatus.ALLOWED;

    public AbstractArrow(Location location) { super(location); }

    public double getDamage()                       { return damage; }
    public void setDamage(double damage)            { this.damage = damage; }
    public void setCritical(boolean critical)       { this.critical = critical; }
    public void setPickupStatus(PickupStatus status) { pickupStatus = status; }

    @Override public String toString() {
        return "velocity " + getVelocity() + ", damage " + damage + ", critical " + critical
            + ", pickup " + pickupStatus + ", fire ticks " + getFireTicks();
    }
}
