/*
 * Registers the apex adaptive entity type and adds its attribute set during the attribute creation
 * event. Both happen only after register is called with the mod bus, and the attribute listener
 * depends on the type already being registered.
 */
package dev.prirofen.adaptivehostiles.registry;

import dev.prirofen.adaptivehostiles.entity.ApexAdaptiveEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "adaptivehostiles");
    /**
     * The hitbox is 2.25 wide and 3.55 tall; the tracking range of 14 counts chunks, and an update
     * interval of 2 sends position updates every second tick. The resource key repeats the path
     * "apex_adaptive", so a rename must change both strings.
     */
    public static final RegistryObject<EntityType<ApexAdaptiveEntity>> APEX_ADAPTIVE = ENTITIES.register("apex_adaptive",
            () -> EntityType.Builder.of(ApexAdaptiveEntity::new, MobCategory.MONSTER)
                    .sized(2.25F, 3.55F)
                    .clientTrackingRange(14)
                    .updateInterval(2)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE,
                            Identifier.fromNamespaceAndPath("adaptivehostiles", "apex_adaptive"))));

    public static void register(BusGroup modBus) {
        ENTITIES.register(modBus);
        // The listener calls APEX_ADAPTIVE.get() only when the event fires, which is after entity
        // types are registered. It builds the attribute map from
        // ApexAdaptiveEntity.createAttributes each time.
        EntityAttributeCreationEvent.getBus(modBus).addListener(event -> event.put(APEX_ADAPTIVE.get(), ApexAdaptiveEntity.createAttributes().build()));
    }

    private ModEntities() {
    }
}
