/*
 * Builds the apex entity's model from a bbmodel file and looks up six named parts under "rig".
 * setupAnim resets every part each frame and then stacks several motions. These are a head look, a
 * walk gait, idle sway driven by ageInTicks, an orbit spin and body bob that grow with phase, and
 * an attack swing.
 */
package dev.prirofen.adaptivehostiles.client;

import dev.prirofen.adaptivehostiles.AdaptiveHostiles;
import dev.prirofen.adaptivehostiles.compat.BbModelLayerLoader;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class ApexAdaptiveModel extends EntityModel<ApexAdaptiveRenderState> {
    /**
     * The renderer bakes this layer id, and ClientModEvents registers its definition.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath(AdaptiveHostiles.MOD_ID, "apex_adaptive_v2"), "main"
    );

    private final ModelPart rig;
    private final ModelPart head;
    private final ModelPart crusherArm;
    private final ModelPart phaseLimb;
    private final ModelPart dorsal;
    private final ModelPart tendrils;
    private final ModelPart orbit;

    /**
     * getChild throws if the bbmodel lacks any of these part names, so renaming a group in the
     * file breaks construction.
     */
    public ApexAdaptiveModel(ModelPart root) {
        super(root);
        rig = root.getChild("rig");
        head = rig.getChild("carapace_head");
        crusherArm = rig.getChild("crusher_arm");
        phaseLimb = rig.getChild("phase_limb");
        dorsal = rig.getChild("dorsal_adaptations");
        tendrils = rig.getChild("neural_tendrils");
        orbit = rig.getChild("genome_orbit");
    }

    /**
     * The texture is 512 by 512 pixels.
     */
    public static LayerDefinition createLayer() {
        return BbModelLayerLoader.load(
            ApexAdaptiveModel.class,
            "/assets/" + AdaptiveHostiles.MOD_ID + "/models/entity/apex_adaptive-v2.bbmodel",
            512,
            512
        );
    }

    @Override
    public void setupAnim(ApexAdaptiveRenderState state) {
        super.setupAnim(state);
        // A reset is required because later lines use += and -= on rig and arm values. Without it
        // the offsets would pile up frame after frame.
        rig.getAllParts().forEach(ModelPart::resetPose);
        // The head follows only 42% of the yaw and 32% of the pitch.
        head.yRot = state.yRot * Mth.DEG_TO_RAD * 0.42F;
        head.xRot = state.xRot * Mth.DEG_TO_RAD * 0.32F;

        // The walk speed scales the gait, so it is zero when standing, and the two limbs swing
        // opposite each other.
        float gait = Mth.cos(state.walkAnimationPos * 0.46F) * state.walkAnimationSpeed;
        crusherArm.xRot = gait * 0.28F;
        phaseLimb.xRot = -gait * 0.34F;
        crusherArm.zRot = -0.08F + Mth.sin(state.ageInTicks * 0.075F) * 0.045F;
        phaseLimb.zRot = 0.1F - Mth.sin(state.ageInTicks * 0.082F) * 0.065F;
        dorsal.yRot = Mth.sin(state.ageInTicks * 0.035F) * 0.055F;
        tendrils.yRot = Mth.sin(state.ageInTicks * 0.090F) * 0.110F;
        // The orbit spins continuously, at 0.024 rad per tick in phase 1 and 0.036 in phase 3.
        orbit.yRot = state.ageInTicks * (0.018F + state.phase * 0.006F);
        orbit.xRot = Mth.sin(state.ageInTicks * 0.040F) * 0.080F;
        // The bob amplitude is 0.135 in phase 1.
        rig.y += Mth.sin(state.ageInTicks * 0.065F) * (0.100F + state.phase * 0.035F);

        // attackTime runs from 0 to 1. sin(sqrt(t)·π) peaks early, at t = 0.25 where sqrt gives
        // 0.5 and the sine gives 1, and returns to 0 at t = 1.
        float crush = Mth.sin(Mth.sqrt(state.attackTime) * Mth.PI);
        crusherArm.xRot -= crush * 1.72F;
        crusherArm.zRot -= crush * 0.46F;
        // Squaring t delays this limb's peak to about t = 0.707, so the two limbs strike one after
        // the other.
        phaseLimb.xRot += Mth.sin(state.attackTime * state.attackTime * Mth.PI) * 0.88F;
        head.xRot += crush * 0.16F;
        // Shifts the whole rig along z with the strike to form a lunge.
        rig.z -= crush * 0.80F;
    }
}
