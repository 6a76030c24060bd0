// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.phys;
import net.minecraft.core.BlockPos;

public final class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Unlike vanilla, corners are not sorted, so min may exceed max.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }
    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
    public AABB inflate(double r) { return new AABB(minX - r, minY - r, minZ - r, maxX + r, maxY + r, maxZ + r); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
}
