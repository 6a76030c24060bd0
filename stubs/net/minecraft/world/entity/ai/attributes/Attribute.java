// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.attributes;
public record Attribute(String id, double defaultValue) { }
