// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core.particles;
public final class ParticleTypes {
    /**
     * Plain named objects; the game registers each type in its particle registry.
     */
    public static final SimpleParticleType WAX_ON = new SimpleParticleType("wax_on"), PORTAL = new SimpleParticleType("portal"),
        FLAME = new SimpleParticleType("flame"), REVERSE_PORTAL = new SimpleParticleType("reverse_portal"),
        HAPPY_VILLAGER = new SimpleParticleType("happy_villager"), ELECTRIC_SPARK = new SimpleParticleType("electric_spark"),
        SCULK_SOUL = new SimpleParticleType("sculk_soul"), SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame"),
        COMPOSTER = new SimpleParticleType("composter");
}
