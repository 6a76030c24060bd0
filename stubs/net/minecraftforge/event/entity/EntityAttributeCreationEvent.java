// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.event.entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class EntityAttributeCreationEvent {
    public static EventBus<EntityAttributeCreationEvent> getBus(BusGroup group) { return new EventBus<>(group, EntityAttributeCreationEvent.class); }
    /**
     * Unlike Forge, there is no exception for a type that already has default attributes.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) { type.attributes = attributes; }
}
