/*
 * Wraps NeoForge deferred registers for items and blocks so that each registered factory runs
 * while its registry key is set in IdAwareProperties. The factory can then call
 * IdAwareProperties.item() or block() and get properties already carrying that id. items() and
 * blocks() return private subclasses whose register(name, supplier) override hands the work to the
 * parent's id-taking register, passing the id on to withItem or withBlock. Those property calls
 * only succeed for factories registered through these registers.
 */
package dev.prirofen.adaptivehostiles.compat;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IdAwareDeferredRegister {
    /**
     * Typed as a plain DeferredRegister<Item>, so callers use the ordinary API while
     * register(name, supplier) still goes through the override below.
     */
    public static DeferredRegister<Item> items(final String namespace) {
        return new Items(namespace);
    }

    public static DeferredRegister<Block> blocks(final String namespace) {
        return new Blocks(namespace);
    }

    private static final class Items extends DeferredRegister<Item> {
        private Items(final String namespace) {
            super(Registries.ITEM, namespace);
        }

        // Runs the factory with the item's registry key available to IdAwareProperties.item()
        @Override
        public <I extends Item> DeferredHolder<Item, I> register(final String name,
                                                                 final Supplier<? extends I> factory) {
            // The supplier is not called here; it runs only when the parent calls this lambda with
            // the full id, so the key is set just around construction.
            return super.register(name, id -> IdAwareProperties.withItem(id, factory));
        }
    }

    private static final class Blocks extends DeferredRegister<Block> {
        private Blocks(final String namespace) {
            super(Registries.BLOCK, namespace);
        }

        // Runs the factory with the block's registry key available to IdAwareProperties.block()
        @Override
        public <B extends Block> DeferredHolder<Block, B> register(final String name,
                                                                   final Supplier<? extends B> factory) {
            return super.register(name, id -> IdAwareProperties.withBlock(id, factory));
        }
    }

    private IdAwareDeferredRegister() {
    }
}
