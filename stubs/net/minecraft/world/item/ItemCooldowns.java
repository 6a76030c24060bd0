// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;

public final class ItemCooldowns {
    public void addCooldown(ItemStack stack, int ticks) { }
}
