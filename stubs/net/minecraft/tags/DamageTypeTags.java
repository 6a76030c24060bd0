// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.tags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_PROJECTILE = of("is_projectile"), IS_FIRE = of("is_fire"),
        IS_EXPLOSION = of("is_explosion"), BYPASSES_ARMOR = of("bypasses_armor");

    private static TagKey<DamageType> of(String name) { return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
