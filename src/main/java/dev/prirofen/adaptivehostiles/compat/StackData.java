/*
 * Reads and writes a stack's custom data component as a compound tag. Every read goes through
 * root, which returns a copy, so changes to a returned tag reach the stack only when passed back
 * through set or setRoot.
 */
package dev.prirofen.adaptivehostiles.compat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StackData {
    public static boolean hasTag(ItemStack stack) {
        // A stack without the component counts as having no tag, the same as one with empty custom
        // data.
        return !stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).isEmpty();
    }

    public static CompoundTag root(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static boolean contains(ItemStack stack, String key) {
        return root(stack).contains(key);
    }

    public static CompoundTag getOrCreate(ItemStack stack, String key) {
        CompoundTag root = root(stack);
        // A missing or non-compound child yields a new empty tag, which is not stored on the
        // stack.
        return root.getCompound(key).orElseGet(CompoundTag::new);
    }

    public static void set(ItemStack stack, String key, CompoundTag child) {
        CompoundTag root = root(stack);
        // put replaces any existing child under the same key; other keys in the root are kept.
        root.put(key, child);
        CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
    }

    public static void setRoot(ItemStack stack, CompoundTag root) {
        CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
    }

    private StackData() { }
}
