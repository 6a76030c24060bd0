// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer.entity;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    record Context(EntityModelSet getModelSet) {
        public ModelPart bakeLayer(ModelLayerLocation layer) { return getModelSet.bakeLayer(layer); }
    }
}
