/*
 * Holds per-frame render data for the apex entity: its phase and attack-swing progress.
 */
package dev.prirofen.adaptivehostiles.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public final class ApexAdaptiveRenderState extends LivingEntityRenderState {
    public int phase = 1;
    public float attackTime;
}
