// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.model.geom.builders;
import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh, textureWidth, textureHeight); }
    public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
