/*
 * Entry point for the mod. On construction it takes the mod bus group and passes it to each
 * registry class for entities, blocks, items, creative tabs and sounds. It then registers the
 * common config spec so the settings load with the mod.
 */
package dev.prirofen.adaptivehostiles;

import com.mojang.logging.LogUtils;

import dev.prirofen.adaptivehostiles.config.AdaptiveConfig;
import dev.prirofen.adaptivehostiles.registry.ModBlocks;
import dev.prirofen.adaptivehostiles.registry.ModCreativeTabs;
import dev.prirofen.adaptivehostiles.registry.ModEntities;
import dev.prirofen.adaptivehostiles.registry.ModItems;
import dev.prirofen.adaptivehostiles.registry.ModSounds;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AdaptiveHostiles.MOD_ID)
public final class AdaptiveHostiles {
    /**
     * Also serves as the namespace for the texture and model identifiers and the model layer ids.
     */
    public static final String MOD_ID = "adaptivehostiles";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AdaptiveHostiles() {
        BusGroup bus = FMLJavaModLoadingContext.get().getModBusGroup();
        ModEntities.register(bus);
        ModBlocks.register(bus);
        ModItems.register(bus);
        ModCreativeTabs.register(bus);
        ModSounds.register(bus);
        // COMMON type means the same spec is loaded on both client and server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AdaptiveConfig.SPEC);
    }
}
