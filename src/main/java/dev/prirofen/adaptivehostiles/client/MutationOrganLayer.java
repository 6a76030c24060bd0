/*
 * Draws a per-style organ model on monster renderers for mobs that carry adaptation data. The
 * style and tier come from the name tag's insertion written by AdaptationData. Mobs without that
 * insertion draw nothing. The model is posed for style, tier and age and scaled to the mob's
 * height.
 */
package dev.prirofen.adaptivehostiles.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;

import java.util.Locale;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class MutationOrganLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(AdaptiveHostiles.MOD_ID, "textures/entity/mutation_organs.png");
    private final EntityModelSet models;

    public MutationOrganLayer(RenderLayerParent<S, M> parent, EntityModelSet models) {
        super(parent);
        this.models = models;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        // Without a name tag there is no insertion to read.
        if (state.nameTag == null) return;
        // Adapted mobs carry "adaptivehostiles:<style>:<tier>" as the name tag's insertion.
        String insertion = state.nameTag.getStyle().getInsertion();
        if (insertion == null || !insertion.startsWith(AdaptiveHostiles.MOD_ID + ":")) return;
        // For example, "adaptivehostiles:fire:2" splits into three parts, and any other count is
        // ignored.
        String[] data = insertion.split(":");
        if (data.length != 3) return;
        CombatStyle style;
        int tier;
        try {
            style = CombatStyle.valueOf(data[1].toUpperCase(Locale.ROOT));
            tier = Integer.parseInt(data[2]);
        } catch (IllegalArgumentException ignored) {
            return;
        }
        // The model is drawn after every mob has submitted, so each mob gets a model of its own.
        MutationOrganModel organs = new MutationOrganModel(models.bakeLayer(MutationOrganModel.LAYER));
        organs.prepare(style, tier, state.ageInTicks);
        // Half the bounding-box height is clamped to the range 0.55–1.45. A 1.95-tall mob gets
        // 0.975, and a 0.5-tall mob gets 0.55.
        float scale = Math.max(0.55F, Math.min(1.45F, state.boundingBoxHeight / 2.0F));
        // The push and pop keep this scale from leaking into layers drawn afterwards.
        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        // The overlay coordinates let the hurt flash tint the organs too. The colour is white with
        // alpha 0xEB.
        collector.submitModel(organs, state, poseStack, RenderTypes.entityTranslucent(TEXTURE), packedLight, LivingEntityRenderer.getOverlayCoords(state, 0.0F), 0xEBFFFFFF, null, state.outlineColor, null);
        poseStack.popPose();
    }
}
