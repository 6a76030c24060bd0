/*
 * Client-only mod-bus listeners. They register layer definitions for both custom models, register
 * the apex renderer and attach the mutation organ layer to monster renderers. The apex renderer
 * bakes ApexAdaptiveModel.LAYER, so it depends on the definition registered in onLayers.
 */
package dev.prirofen.adaptivehostiles.client;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.registry.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = AdaptiveHostiles.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    @SubscribeEvent
    public static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(MutationOrganModel.LAYER, MutationOrganModel::createBodyLayer);
        event.registerLayerDefinition(ApexAdaptiveModel.LAYER, ApexAdaptiveModel::createLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.APEX_ADAPTIVE.get(), ApexAdaptiveRenderer::new);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @SubscribeEvent
    public static void addMutationLayers(EntityRenderersEvent.AddLayers event) {
        // Goes over every registered entity type but keeps only the MONSTER category. The apex
        // entity is skipped because its own model already shows its adaptations.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (type.getCategory() != MobCategory.MONSTER || type == ModEntities.APEX_ADAPTIVE.get()) continue;
            EntityRenderer renderer = event.getEntityRenderer(type);
            // Only living renderers accept layers. The raw cast is needed because each renderer's
            // state and model types are not known here.
            if (renderer instanceof LivingEntityRenderer living) {
                living.addLayer(new MutationOrganLayer<>((RenderLayerParent) living, event.getEntityModels()));
            }
        }
    }

    private ClientModEvents() {}
}
