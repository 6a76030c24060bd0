/*
 * Gives out item and block properties already stamped with the registry key of whatever is being
 * constructed. withItem and withBlock put the key in a per-thread slot, run the factory, and clear
 * the slot in finally. item() and block() read that slot and throw IllegalStateException when it
 * is empty. So they are valid only from inside a factory running under the matching with-method on
 * the same thread.
 */
package dev.prirofen.adaptivehostiles.compat;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class IdAwareProperties {
    /**
     * Per-thread, so a key set for one registration is not seen by code on other threads. The item
     * and block slots are separate, so a block factory calling item() still throws.
     */
    private static final ThreadLocal<ResourceKey<Item>> ITEM_KEY = new ThreadLocal<>();
    private static final ThreadLocal<ResourceKey<Block>> BLOCK_KEY = new ThreadLocal<>();

    public static Item.Properties item() {
        ResourceKey<Item> key = ITEM_KEY.get();
        if (key == null) {
            throw new IllegalStateException("Item properties requested outside registration");
        }
        return new Item.Properties().setId(key);
    }

    public static BlockBehaviour.Properties block() {
        ResourceKey<Block> key = BLOCK_KEY.get();
        if (key == null) {
            throw new IllegalStateException("Block properties requested outside registration");
        }
        return BlockBehaviour.Properties.of().setId(key);
    }

    static <T> T withItem(final Identifier id, final Supplier<? extends T> factory) {
        ITEM_KEY.set(ResourceKey.create(Registries.ITEM, id));
        try {
            return factory.get();
        } finally {
            ITEM_KEY.remove();
        }
    }

    static <T> T withBlock(final Identifier id, final Supplier<? extends T> factory) {
        BLOCK_KEY.set(ResourceKey.create(Registries.BLOCK, id));
        try {
            return factory.get();
        } finally {
            BLOCK_KEY.remove();
        }
    }

    private IdAwareProperties() {
    }
}
