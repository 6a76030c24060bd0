// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.model;
import net.minecraft.client.model.geom.ModelPart;

public class EntityModel<S> {
    private final ModelPart root;

    public EntityModel(ModelPart root) { this.root = root; }
    public ModelPart root() { return root; }
    public void setupAnim(S state) { }
}
