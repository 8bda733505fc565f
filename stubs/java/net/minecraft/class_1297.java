/* Stand-in for Minecraft's Entity (not part of the mod): a type, a world, a position, a velocity and fire. */
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1299<?> type;
    protected class_1937 world;
    private double x, y, z;
    private double vx, vy, vz;
    private float yaw, pitch;
    private UUID uuid = UUID.randomUUID();
    public int fireTicks;
    public boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    /**
     * Fire immunity is not checked here, while the game's entity reports not burning when it is
     * fire-immune.
     */
    public boolean method_5809() { return fireTicks > 0; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void setRotation(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void method_18800(double vx, double vy, double vz) { this.vx = vx; this.vy = vy; this.vz = vz; }
    public void method_5762(double dx, double dy, double dz) { vx += dx; vy += dy; vz += dz; }
    public double[] getVelocity() { return new double[] {vx, vy, vz}; }

    /** The horizontal direction the entity faces. */
    public class_2350 method_5755() {
        int quarter = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new class_2350[] {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[quarter];
    }

    /** Damage has no effect on an entity that has no health. */
    public boolean method_5643(class_1282 source, float amount) { return false; }

    public void tick() {
        if (fireTicks > 0) fireTicks--;
        method_5814(x + vx, y + vy, z + vz);
        vx *= 0.5; vy = 0; vz *= 0.5;
    }

    /** What the entity is, as `look` prints it. */
    protected String describe() { return type.getId().method_12832(); }

    @Override public String toString() { return String.format("%s at (%.1f, %.1f, %.1f)", describe(), x, y, z); }
}
