// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit;

import java.util.Objects;

import org.bukkit.util.Vector;

public class Location implements Cloneable {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Location add(Vector vector) {
        x += vector.getX();
        y += vector.getY();
        z += vector.getZ();
        return this;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    /**
     * Equal when the world and block coordinates match, so two points in one block are equal;
     * Bukkit's Location compares the exact coordinates, yaw and pitch.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Location location && location.world == world && location.getBlockX() == getBlockX()
                && location.getBlockY() == getBlockY() && location.getBlockZ() == getBlockZ();
    }

    @Override
    public int hashCode() {
        return Objects.hash(world == null ? null : world.getName(), getBlockX(), getBlockY(), getBlockZ());
    }
}
