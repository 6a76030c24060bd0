// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.phys;
import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos getBlockPos) { }
