// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.registries;
import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Fired on each mod bus for each registry, in registry order. */
public record RegisterEvent(Registry<?> registry) {
    public static EventBus<RegisterEvent> getBus(BusGroup group) { return new EventBus<>(group, RegisterEvent.class); }
}
