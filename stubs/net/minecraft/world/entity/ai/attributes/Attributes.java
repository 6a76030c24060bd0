// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.attributes;
import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20), ATTACK_DAMAGE = of("attack_damage", 2),
        ARMOR = of("armor", 0), ARMOR_TOUGHNESS = of("armor_toughness", 0), MOVEMENT_SPEED = of("movement_speed", 0.7),
        FOLLOW_RANGE = of("follow_range", 32), KNOCKBACK_RESISTANCE = of("knockback_resistance", 0);

    private static Holder<Attribute> of(String id, double value) { return Holder.direct(new Attribute(id, value)); }
}
