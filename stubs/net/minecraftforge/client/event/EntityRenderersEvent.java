// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.client.event;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderersEvent {
    public record RegisterLayerDefinitions(EntityModelSet models) {
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) { models.register(layer, definition.get()); }
    }

    public record RegisterRenderers(EntityRendererProvider.Context context, Map<EntityType<?>, EntityRenderer<?, ?>> renderers) {
        /**
         * Builds the renderer at once from the stored context, whereas Forge records the provider
         * and builds renderers when resources reload.
         */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { renderers.put(type, provider.create(context)); }
    }

    public record AddLayers(Map<EntityType<?>, EntityRenderer<?, ?>> renderers, EntityModelSet getEntityModels) {
        public EntityRenderer<?, ?> getEntityRenderer(EntityType<?> type) { return renderers.get(type); }
    }
}
