// Stands in for the Paper API: a place in a world (its coordinates are not used here), and the way it faces.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }

    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.cos(pitchRad) * Math.sin(yawRad), -Math.sin(pitchRad), Math.cos(pitchRad) * Math.cos(yawRad));
    }
}
