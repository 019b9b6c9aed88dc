// Stands in for the Paper API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;

    public Entity(Location location) { this.location = location; }

    public Location getLocation()          { return location; }
    public World getWorld()                { return location.getWorld(); }
    /**
     * Hands back the stored vector itself, unlike Paper, which returns a fresh copy.
     */
    public Vector getVelocity()            { return velocity; }
    public void setVelocity(Vector v)      { velocity = v; }
    public int getFireTicks()              { return fireTicks; }
    public void setFireTicks(int ticks)    { fireTicks = ticks; }
}
