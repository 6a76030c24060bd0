// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer.entity;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { this.model = model; }

    public abstract Identifier getTextureLocation(S state);
    @Override public M getModel() { return model; }
    public boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }
    protected void scale(S state, PoseStack poseStack) { }
    /**
     * This stub always gives no overlay, while Minecraft derives it from the hurt state and the
     * white-overlay amount.
     */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlay) { return OverlayTexture.NO_OVERLAY; }

    @SuppressWarnings("unchecked")
    @Override public S createRenderState() { return (S) new LivingEntityRenderState(); }

    /** Submits the posed model, then each layer. */
    @Override public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        scale(state, poseStack);
        model.setupAnim(state);
        // Light is fixed at full brightness here, while Minecraft passes the entity's packed
        // light.
        collector.submitModel(model, state, poseStack, RenderTypes.entityCutout(getTextureLocation(state)), 0xF000F0, getOverlayCoords(state, 0.0F), -1, null, state.outlineColor, null);
        for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, collector, 0xF000F0, state, state.yRot, state.xRot);
        poseStack.popPose();
    }
}
