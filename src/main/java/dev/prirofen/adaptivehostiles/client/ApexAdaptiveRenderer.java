/*
 * Renders the apex entity. It bakes the model, adds the emissive glow layer and copies phase and
 * attack progress from the entity into the render state each frame. That state then drives the
 * model animation and a scale that grows with phase.
 */
package dev.prirofen.adaptivehostiles.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.entity.ApexAdaptiveEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class ApexAdaptiveRenderer extends MobRenderer<ApexAdaptiveEntity, ApexAdaptiveRenderState, ApexAdaptiveModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(AdaptiveHostiles.MOD_ID, "textures/entity/apex_adaptive.png");

    public ApexAdaptiveRenderer(EntityRendererProvider.Context context) {
        // 1.35 is the shadow radius.
        super(context, new ApexAdaptiveModel(context.bakeLayer(ApexAdaptiveModel.LAYER)), 1.35F);
        addLayer(new ApexAdaptiveGlowLayer(this));
    }

    @Override
    protected void scale(ApexAdaptiveRenderState state, PoseStack poseStack) {
        // Phase 1 gives a scale of 1.04, and phase 3 gives 1.11.
        float scale = 1.04F + (state.phase - 1) * 0.035F;
        poseStack.scale(scale, scale, scale);
    }

    @Override
    public ApexAdaptiveRenderState createRenderState() {
        return new ApexAdaptiveRenderState();
    }

    @Override
    public void extractRenderState(ApexAdaptiveEntity entity, ApexAdaptiveRenderState state, float partialTick) {
        // Super runs first so the base fields such as ageInTicks and the walk values are filled
        // before ours.
        super.extractRenderState(entity, state, partialTick);
        state.phase = entity.phase();
        state.attackTime = entity.getAttackAnim(partialTick);
    }

    @Override
    public Identifier getTextureLocation(ApexAdaptiveRenderState state) {
        return TEXTURE;
    }
}
