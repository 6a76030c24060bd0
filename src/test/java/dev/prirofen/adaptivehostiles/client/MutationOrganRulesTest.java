/*
 * Tests the client-side mutation organ model and its render layer without a real renderer. The
 * model's prepare step sets part visibility from a combat style and a tier. The layer reads the
 * style and tier back from the name tag's insertion string and submits the model only when that
 * string parses. ORGANS names the top-level parts whose visibility the tests read.
 */
package dev.prirofen.adaptivehostiles.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.prirofen.adaptivehostiles.Session;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

class MutationOrganRulesTest {
    static final List<String> ORGANS = List.of("carapace", "phase", "cinder", "nullweave", "vitality", "prime_ribs", "apex_crown");

    static List<String> visible(MutationOrganModel model) {
        // Reads the visible flag of each listed child of the baked root, in list order.
        return ORGANS.stream().filter(name -> model.root().getChild(name).visible).toList();
    }

    @Test
    void prepareShowsTheStyleOrganAndTierParts() {
        MutationOrganModel model = new MutationOrganModel(MutationOrganModel.createBodyLayer().bakeRoot());
        // MAGIC shows the vitality organ, and tier 3 adds both the ribs and the crown.
        model.prepare(CombatStyle.MAGIC, 3, 0F);
        assertEquals(List.of("vitality", "prime_ribs", "apex_crown"), visible(model), "crown at tier 3");
        // Each prepare resets every part, so the tier 3 parts from the previous call are hidden
        // again.
        model.prepare(CombatStyle.FIRE, 1, 0F);
        assertEquals(List.of("cinder"), visible(model), "nothing carries over; no ribs below tier 2");
        model.prepare(CombatStyle.EXPLOSION, 2, 0F);
        assertEquals(List.of("nullweave", "prime_ribs"), visible(model), "ribs from tier 2");
    }

    @Test
    void layerDrawsOnlyForAWellFormedInsertion() {
        EntityModelSet models = new EntityModelSet();
        models.register(MutationOrganModel.LAYER, MutationOrganModel.createBodyLayer());
        MutationOrganLayer<LivingEntityRenderState, EntityModel<LivingEntityRenderState>> layer = new MutationOrganLayer<>(() -> null, models);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // The collector records submissions for a husk so the frame can be printed afterwards.
        collector.begin(EntityType.HUSK.create(null, EntitySpawnReason.COMMAND));
        LivingEntityRenderState state = new LivingEntityRenderState();
        state.boundingBoxHeight = 0.6F;
        PoseStack pose = new PoseStack();
        // No name tag, a name without insertion, then a wrong prefix, part count, tier or style.
        for (String insertion : Arrays.asList(null, "", "minecraft:fire:2", "adaptivehostiles:fire", "adaptivehostiles:fire:2:x",
                "adaptivehostiles:fire:two", "adaptivehostiles:wind:2", "adaptivehostiles:fire:2")) {
            // An empty entry gives a name with no insertion, and null gives no name tag at all. Of
            // the listed insertions, only the last one has the right prefix, three parts, a
            // numeric tier and a known style.
            state.nameTag = insertion == null ? null : Component.literal("Husk").withStyle(style -> style.withInsertion(insertion.isEmpty() ? null : insertion));
            layer.submit(pose, collector, 0, state, 0F, 0F);
        }
        // The captured frame holds exactly one model. Fire at tier 2 draws cinder with its two
        // vents and the ribs, at scale 0.55.
        String frame = Session.capture(collector::print);
        assertTrue(frame.startsWith("frame: 1 models"), frame);
        assertTrue(frame.contains("scale 0.55 parts [cinder(1), vent_left(1), vent_right(1), prime_ribs(1)]"), frame);
        // The pose scale is back at 1 after all the submissions, so the layer restores the pose
        // stack it scaled.
        assertEquals(1F, pose.currentScale(), "the scale does not leak");
    }
}
