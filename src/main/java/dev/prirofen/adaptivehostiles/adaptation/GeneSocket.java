/*
 * Maps the five sample items to combat styles and stores one chosen style on an armour stack's
 * custom data under the key "AdaptiveGene". Reads go through StackData, and writes store the
 * changed root back through setRoot.
 */
package dev.prirofen.adaptivehostiles.adaptation;

import dev.prirofen.adaptivehostiles.compat.StackData;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GeneSocket {
    private static final String KEY = "AdaptiveGene";

    /**
     * Returns null for any other item, so callers must check before using the result.
     */
    public static CombatStyle fromSample(Item item) {
        if (item == ModItems.CARAPACE_PLATE.get()) return CombatStyle.MELEE;
        if (item == ModItems.PHASE_MEMBRANE.get()) return CombatStyle.PROJECTILE;
        if (item == ModItems.CINDER_CORE.get()) return CombatStyle.FIRE;
        if (item == ModItems.NULLWEAVE_FIBER.get()) return CombatStyle.EXPLOSION;
        if (item == ModItems.VITAL_TISSUE.get()) return CombatStyle.MAGIC;
        return null;
    }

    /**
     * A stack with no data, no key or an unrecognised name yields null.
     */
    public static CombatStyle get(ItemStack armor) {
        if (StackData.hasTag(armor) && StackData.root(armor).contains(KEY)) {
            try {
                return CombatStyle.valueOf(StackData.root(armor).getStringOr(KEY, ""));
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * This overwrites any existing gene, so a stack holds at most one.
     */
    public static void set(ItemStack armor, CombatStyle style) {
        CompoundTag root = StackData.root(armor);
        root.putString(KEY, style.name());
        StackData.setRoot(armor, root);
    }

    /**
     * A stack without data is left untouched.
     */
    public static void clear(ItemStack armor) {
        if (StackData.hasTag(armor)) {
            CompoundTag root = StackData.root(armor);
            root.remove(KEY);
            StackData.setRoot(armor, root);
        }
    }

    private GeneSocket() {}
}
