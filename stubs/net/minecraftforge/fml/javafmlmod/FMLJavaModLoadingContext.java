// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.fml.javafmlmod;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** The mod being constructed and its bus group. */
public record FMLJavaModLoadingContext(String modId, BusGroup getModBusGroup) {
    private static FMLJavaModLoadingContext current;

    public static FMLJavaModLoadingContext get() { return current; }
    public static void set(FMLJavaModLoadingContext context) { current = context; }
}
