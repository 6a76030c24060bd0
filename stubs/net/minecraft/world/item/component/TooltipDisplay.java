// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item.component;
public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
