// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.renderer.texture;
public final class OverlayTexture {
    public static final int NO_OVERLAY = 0xA0000;
}
