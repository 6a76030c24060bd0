// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core.particles;
public record SimpleParticleType(String name) implements ParticleOptions {
    @Override public String toString() { return "minecraft:" + name; }
}
