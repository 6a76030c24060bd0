// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.model.geom.builders;
public record CubeDeformation(float grow) { }
