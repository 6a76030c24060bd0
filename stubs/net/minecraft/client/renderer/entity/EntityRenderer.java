// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer.entity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends LivingEntityRenderState> {
    public abstract S createRenderState();
    public abstract void submit(S state, PoseStack poseStack, SubmitNodeCollector collector);

    public void extractRenderState(T entity, S state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxHeight = entity.getBbHeight();
        state.nameTag = entity.hasCustomName() ? entity.getDisplayName() : null;
        state.outlineColor = entity.isCurrentlyGlowing() ? 0xFFFFFFFF : 0;
        // Raw yaws subtracted; the game lerps by partialTick and wraps the difference.
        state.yRot = entity.getYHeadRot() - entity.getYRot();
        state.xRot = entity.getXRot();
    }
}
