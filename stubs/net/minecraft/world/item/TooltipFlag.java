// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() { };
}
