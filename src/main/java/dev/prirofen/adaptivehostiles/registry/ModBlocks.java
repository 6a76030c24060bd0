/*
 * Declares the mod's block register and its one block, the field splicer. The block is built only
 * when Forge fires the block registry, which first needs register to attach the register to the
 * mod bus.
 */
package dev.prirofen.adaptivehostiles.registry;

import dev.prirofen.adaptivehostiles.block.FieldSplicerBlock;
import dev.prirofen.adaptivehostiles.compat.RegistryCompat;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "adaptivehostiles");

    /**
     * Strength sets hardness 3.2 and blast resistance 5.5, and the light lambda returns 5 for
     * every state. ModItems calls FIELD_SPLICER.get() inside its block item supplier, so this
     * entry must already be registered when that supplier runs.
     */
    public static final RegistryObject<Block> FIELD_SPLICER = BLOCKS.register("field_splicer", () -> new FieldSplicerBlock(
            RegistryCompat.blockProperties("adaptivehostiles", "field_splicer")
            .strength(3.2F, 5.5F)
            .sound(SoundType.METAL)
            .lightLevel(state -> 5)
            .requiresCorrectToolForDrops()));

    /**
     * Call this once with the mod bus during setup; until then the supplier above never runs and
     * FIELD_SPLICER holds no block.
     */
    public static void register(BusGroup modBus) {
        BLOCKS.register(modBus);
    }

    private ModBlocks() {
    }
}
