// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.fml;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { ModLoader.CONFIGS.add(new ModConfig(type, spec, FMLJavaModLoadingContext.get().modId())); }
}
