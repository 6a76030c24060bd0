// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package com.mojang.blaze3d.vertex;
import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps only the uniform scale of each pushed pose. */
public final class PoseStack {
    private final Deque<Float> scales = new ArrayDeque<>();
    private float scale = 1.0F;

    public void pushPose() { scales.push(scale); }
    public void popPose() { scale = scales.pop(); }
    public void scale(float x, float y, float z) { scale *= x; }
    public float currentScale() { return scale; }
}
