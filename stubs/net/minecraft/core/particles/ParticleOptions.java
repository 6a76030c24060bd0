// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.core.particles;
public interface ParticleOptions { }
