/*
 * Adds a second render pass for the apex entity that redraws the parent model with an emissive
 * texture on top of the base skin.
 */
package dev.prirofen.adaptivehostiles.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

final class ApexAdaptiveGlowLayer extends RenderLayer<ApexAdaptiveRenderState, ApexAdaptiveModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(AdaptiveHostiles.MOD_ID, "textures/entity/apex_adaptive_emissive.png");

    ApexAdaptiveGlowLayer(RenderLayerParent<ApexAdaptiveRenderState, ApexAdaptiveModel> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, ApexAdaptiveRenderState state, float yRot, float xRot) {
        // 0xF000F0 is full-bright packed light, so the glow ignores world lighting. The colour is
        // white with alpha 0xF0, and the outline colour is passed on so the glowing outline stays
        // consistent.
        collector.submitModel(getParentModel(), state, poseStack, RenderTypes.entityTranslucent(TEXTURE), 0xF000F0, OverlayTexture.NO_OVERLAY, 0xF0FFFFFF, null, state.outlineColor, null);
    }
}
