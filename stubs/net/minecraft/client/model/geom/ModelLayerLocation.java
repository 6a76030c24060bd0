// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.model.geom;
import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) { }
