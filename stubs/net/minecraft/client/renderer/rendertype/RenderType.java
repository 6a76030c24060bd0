// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer.rendertype;
import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) { }
