/*
 * Defines and animates the extra body parts drawn over a hostile mob to show its mutation.
 * createBodyLayer builds a 128x128-textured mesh with five style groups plus two tier parts, and
 * the constructor looks each group up by the same child names. Before each draw, prepare shows
 * only the group for the current combat style, adds the rib cage at tier 2 and the crown at tier
 * 3, and sets the sway, pulse and spin from the entity's age. prepare rewrites every field it
 * touches on each call, so a shared instance carries nothing over between entities.
 */
package dev.prirofen.adaptivehostiles.client;

import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Renders the mutation organs as an overlay layer. The layer bakes an instance for each entity it
 * draws, and prepare sets its visibility and motion.
 */
public final class MutationOrganModel extends EntityModel<LivingEntityRenderState>
{
   /**
    * Registry key under which createBodyLayer's definition is baked; the renderer layer must ask
    * for this same location to receive a root part shaped as the constructor expects.
    */
   public static final ModelLayerLocation LAYER = new ModelLayerLocation(
      Identifier.fromNamespaceAndPath("adaptivehostiles", "mutation_organs"),
      "main"
   );

   private final ModelPart root;
   private final ModelPart carapace;
   private final ModelPart phase;
   private final ModelPart cinder;
   private final ModelPart nullweave;
   private final ModelPart vitality;
   private final ModelPart primeRibs;
   private final ModelPart apexCrown;

   public MutationOrganModel(ModelPart root)
   {
      super(root);
      this.root = root;
      // Each lookup name must match a child added in createBodyLayer; renaming one side alone
      // breaks baking of this model.
      this.carapace = root.getChild("carapace");
      this.phase = root.getChild("phase");
      this.cinder = root.getChild("cinder");
      this.nullweave = root.getChild("nullweave");
      this.vitality = root.getChild("vitality");
      this.primeRibs = root.getChild("prime_ribs");
      this.apexCrown = root.getChild("apex_crown");
   }

   public static LayerDefinition createBodyLayer()
   {
      MeshDefinition mesh = new MeshDefinition();
      PartDefinition root = mesh.getRoot();

      // Group parts carry no cubes of their own, so prepare can hide, rotate or scale a whole
      // organ set through one part while its children keep their own poses.
      PartDefinition carapace = root.addOrReplaceChild("carapace", CubeListBuilder.create(), PartPose.ZERO);
      carapace.addOrReplaceChild("back_shell", CubeListBuilder.create()
         .texOffs(0, 0).addBox(-6.0f, -7.0f, 2.0f, 12.0f, 6.0f, 4.0f)
         .texOffs(0, 12).addBox(-7.0f, -1.0f, 2.5f, 14.0f, 6.0f, 4.0f)
         .texOffs(0, 24).addBox(-5.0f, 5.0f, 2.0f, 10.0f, 5.0f, 3.0f),
         PartPose.offset(0.0f, 11.0f, 0.0f));
      carapace.addOrReplaceChild("left_tusk", CubeListBuilder.create()
         .texOffs(36, 0).addBox(-1.0f, -1.0f, -9.0f, 2.0f, 2.0f, 10.0f),
         PartPose.offsetAndRotation(4.5f, 7.0f, -2.0f, -0.28f, -0.35f, 0.0f));
      carapace.addOrReplaceChild("right_tusk", CubeListBuilder.create()
         .texOffs(36, 12).addBox(-1.0f, -1.0f, -9.0f, 2.0f, 2.0f, 10.0f),
         PartPose.offsetAndRotation(-4.5f, 7.0f, -2.0f, -0.28f, 0.35f, 0.0f));

      PartDefinition phase = root.addOrReplaceChild("phase", CubeListBuilder.create(), PartPose.offset(0.0f, 11.0f, 2.0f));
      phase.addOrReplaceChild("left_fin", CubeListBuilder.create().texOffs(0, 36)
         .addBox(0.0f, -8.0f, -1.0f, 15.0f, 17.0f, 1.0f), PartPose.offsetAndRotation(4.0f, 0.0f, 0.0f, 0.0f, 0.05f, 0.22f));
      phase.addOrReplaceChild("right_fin", CubeListBuilder.create().texOffs(34, 36)
         .addBox(-15.0f, -8.0f, -1.0f, 15.0f, 17.0f, 1.0f), PartPose.offsetAndRotation(-4.0f, 0.0f, 0.0f, 0.0f, -0.05f, -0.22f));

      // The 0.2 deformation grows the core box outward without changing its texture mapping, so it
      // sits just outside the body it covers.
      PartDefinition cinder = root.addOrReplaceChild("cinder", CubeListBuilder.create()
         .texOffs(0, 58).addBox(-4.0f, -4.0f, -4.0f, 8.0f, 9.0f, 8.0f, new CubeDeformation(0.2f)),
         PartPose.offset(0.0f, 13.0f, 2.0f));
      cinder.addOrReplaceChild("vent_left", CubeListBuilder.create().texOffs(34, 58)
         .addBox(-2.0f, -11.0f, -2.0f, 4.0f, 12.0f, 4.0f), PartPose.offset(4.0f, -3.0f, 2.0f));
      cinder.addOrReplaceChild("vent_right", CubeListBuilder.create().texOffs(52, 58)
         .addBox(-2.0f, -8.0f, -2.0f, 4.0f, 9.0f, 4.0f), PartPose.offset(-4.0f, -3.0f, 2.0f));

      PartDefinition nullweave = root.addOrReplaceChild("nullweave", CubeListBuilder.create(), PartPose.offset(0.0f, 13.0f, 1.5f));
      nullweave.addOrReplaceChild("left_sac", CubeListBuilder.create().texOffs(0, 78)
         .addBox(-1.0f, -5.0f, -4.0f, 8.0f, 10.0f, 8.0f, new CubeDeformation(0.5f)),
         PartPose.offset(4.0f, 0.0f, 0.0f));
      nullweave.addOrReplaceChild("right_sac", CubeListBuilder.create().texOffs(34, 78)
         .addBox(-7.0f, -5.0f, -4.0f, 8.0f, 10.0f, 8.0f, new CubeDeformation(0.5f)),
         PartPose.offset(-4.0f, 0.0f, 0.0f));

      PartDefinition vitality = root.addOrReplaceChild("vitality", CubeListBuilder.create(), PartPose.ZERO);
      vitality.addOrReplaceChild("left_antler", CubeListBuilder.create()
         .texOffs(0, 100).addBox(-1.0f, -13.0f, -1.0f, 2.0f, 14.0f, 2.0f)
         .texOffs(9, 100).addBox(0.0f, -12.0f, -1.0f, 7.0f, 2.0f, 2.0f)
         .texOffs(9, 105).addBox(3.0f, -17.0f, -1.0f, 2.0f, 7.0f, 2.0f),
         PartPose.offset(3.0f, 6.0f, 0.0f));
      vitality.addOrReplaceChild("right_antler", CubeListBuilder.create()
         .texOffs(28, 100).addBox(-1.0f, -13.0f, -1.0f, 2.0f, 14.0f, 2.0f)
         .texOffs(37, 100).addBox(-7.0f, -12.0f, -1.0f, 7.0f, 2.0f, 2.0f)
         .texOffs(45, 105).addBox(-5.0f, -17.0f, -1.0f, 2.0f, 7.0f, 2.0f),
         PartPose.offset(-3.0f, 6.0f, 0.0f));
      vitality.addOrReplaceChild("tendril", CubeListBuilder.create()
         .texOffs(58, 98).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 16.0f, 2.0f),
         PartPose.offsetAndRotation(0.0f, 10.0f, 3.5f, 0.18f, 0.0f, 0.15f));

      // The rib cage hangs straight off the root rather than a style group, because prepare shows
      // it by tier and it must appear alongside whichever style organ is visible.
      root.addOrReplaceChild("prime_ribs", CubeListBuilder.create().texOffs(70, 0)
         .addBox(-7.0f, -7.0f, -5.0f, 14.0f, 16.0f, 10.0f, new CubeDeformation(0.7f)),
         PartPose.offset(0.0f, 12.0f, 0.0f));

      root.addOrReplaceChild("apex_crown", CubeListBuilder.create()
         .texOffs(70, 30).addBox(-7.0f, -3.0f, -7.0f, 14.0f, 3.0f, 14.0f)
         .texOffs(70, 50).addBox(-2.0f, -9.0f, -2.0f, 4.0f, 9.0f, 4.0f),
         PartPose.offset(0.0f, 4.0f, 0.0f));

      // Every texOffs above has to fit inside this 128 by 128 texture size, or the cubes sample
      // outside the image.
      return LayerDefinition.create(mesh, 128, 128);
   }

   /**
    * age is expected to grow steadily; the four sine motions loop, while the crown's spin grows
    * without bound.
    */
   public void prepare(CombatStyle style, int tier, float age)
   {
      // At most one of these five style groups is visible; a style outside these five leaves all
      // of them hidden, though the tier parts may still show.
      this.carapace.visible = style == CombatStyle.MELEE;
      this.phase.visible = style == CombatStyle.PROJECTILE;
      this.cinder.visible = style == CombatStyle.FIRE;
      this.nullweave.visible = style == CombatStyle.EXPLOSION;
      this.vitality.visible = style == CombatStyle.MAGIC;
      // The tier checks overlap, so tier 3 shows both the ribs and the crown, and tier 0 or 1
      // shows neither.
      this.primeRibs.visible = tier >= 2;
      this.apexCrown.visible = tier >= 3;

      // Sway of plus or minus 0.08 radians, repeating every 2π/0.12, about 52 age units; at age 13
      // the fins tilt about 0.08 × sin(1.56), close to the full 0.08.
      this.phase.zRot = Mth.sin(age * 0.12f) * 0.08f;
      // The core's height pulses between 0.94 and 1.06 of normal, and the sacs' width between 0.92
      // and 1.08, each at its own rate so they stay out of step.
      this.cinder.yScale = 1.0f + Mth.sin(age * 0.18f) * 0.06f;
      this.nullweave.xScale = 1.0f + Mth.sin(age * 0.2f) * 0.08f;
      this.vitality.yRot = Mth.sin(age * 0.05f) * 0.08f;
      // Constant spin with no wrap: at age 100 the crown has turned 2.5 radians, and since
      // rotation is periodic the growing value only keeps it turning.
      this.apexCrown.yRot = age * 0.025f;
   }
}
