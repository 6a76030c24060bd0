// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.event.entity.living;
import net.minecraft.world.entity.LivingEntity;

public class LivingEvent {
    private final LivingEntity entity;

    public LivingEvent(LivingEntity entity) { this.entity = entity; }
    public LivingEntity getEntity() { return entity; }

    public static final class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(LivingEntity entity) { super(entity); }
    }
}
