// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.damagesource;
public record DamageType(String msgId) { }
