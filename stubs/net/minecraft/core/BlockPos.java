// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core;
import java.util.ArrayList;
import java.util.List;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos offset(int x, int y, int z) { return new BlockPos(getX + x, getY + y, getZ + z); }
    public BlockPos above() { return above(1); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    /**
     * This gives separate positions, while Minecraft reuses one mutable position per step.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> result = new ArrayList<>();
        for (int x = Math.min(a.getX, b.getX); x <= Math.max(a.getX, b.getX); x++)
            for (int y = Math.min(a.getY, b.getY); y <= Math.max(a.getY, b.getY); y++)
                for (int z = Math.min(a.getZ, b.getZ); z <= Math.max(a.getZ, b.getZ); z++) result.add(new BlockPos(x, y, z));
        return result;
    }
    @Override public String toString() { return getX + " " + getY + " " + getZ; }
}
