// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.item.component;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record CustomData(CompoundTag tag) {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    public boolean isEmpty() { return tag.isEmpty(); }
    public CompoundTag copyTag() { return tag.copy(); }
    /** An empty tag removes the component. */
    public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) { stack.set(type, tag.isEmpty() ? null : new CustomData(tag.copy())); }
}
