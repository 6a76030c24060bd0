// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer.entity.state;
import net.minecraft.network.chat.Component;

public class LivingEntityRenderState {
    public Component nameTag;
    public float ageInTicks, boundingBoxHeight, yRot, xRot, walkAnimationPos, walkAnimationSpeed;
    public int outlineColor;
}
