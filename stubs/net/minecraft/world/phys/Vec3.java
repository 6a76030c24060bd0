// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.phys;
import net.minecraft.core.BlockPos;

public final class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public static Vec3 atCenterOf(BlockPos pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }
    public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public double distanceTo(Vec3 other) { Vec3 d = subtract(other); return Math.sqrt(d.x * d.x + d.y * d.y + d.z * d.z); }
    /**
     * Prints one decimal per axis with spaces between, whereas Minecraft's Vec3 prints full values
     * as (x, y, z).
     */
    @Override public String toString() { return String.format("%.1f %.1f %.1f", x, y, z); }
}
