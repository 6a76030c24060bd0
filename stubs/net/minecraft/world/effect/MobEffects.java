// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.effect;
import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = of("speed"), SLOWNESS = of("slowness"), WEAKNESS = of("weakness"),
        RESISTANCE = of("resistance"), FIRE_RESISTANCE = of("fire_resistance"), ABSORPTION = of("absorption"),
        REGENERATION = of("regeneration"), DARKNESS = of("darkness");

    private static Holder<MobEffect> of(String id) { return Holder.direct(new MobEffect(id)); }
}
