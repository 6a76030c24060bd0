// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item;
import java.util.HashMap;
import java.util.Map;

public final class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) { cooldowns.put(stack.getItem(), ticks); }
}
