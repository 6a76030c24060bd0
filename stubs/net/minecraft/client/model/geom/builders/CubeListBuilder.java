// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.model.geom.builders;
/** Counts the boxes a part holds. */
public final class CubeListBuilder {
    int cubes;

    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) { cubes++; return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) { return addBox(x, y, z, width, height, depth); }
}
