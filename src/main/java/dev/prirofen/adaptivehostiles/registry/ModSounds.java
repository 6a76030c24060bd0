/*
 * Registers three sound events under the adaptivehostiles namespace through one deferred register,
 * and register(BusGroup) must be called with the mod event bus so these queued entries get
 * created.
 */
package dev.prirofen.adaptivehostiles.registry;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "adaptivehostiles");

    public static final RegistryObject<SoundEvent> MUTATION_BLOOM = register("mutation_bloom");
    public static final RegistryObject<SoundEvent> APEX_ROAR = register("apex_roar");
    public static final RegistryObject<SoundEvent> ORGAN_PULSE = register("organ_pulse");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> register(String id) {
        // Each id serves as both the registry name and the identifier path, so "apex_roar" becomes
        // adaptivehostiles:apex_roar.
        return SOUNDS.register(id, () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("adaptivehostiles", id)));
    }

    /**
     * Overloads the private helper by parameter type, not by id.
     */
    public static void register(BusGroup modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
