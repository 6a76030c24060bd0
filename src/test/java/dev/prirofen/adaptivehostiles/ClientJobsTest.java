/*
 * Starts a client session in a fresh folder, drives it with console lines and checks what frames,
 * block queries and the world report. Render tests summon or dev-spawn mobs, tick once and read
 * the model, texture, scale and parts that a frame prints. Capture tests share a helper that
 * switches on one QA system property and ticks until the capture stops the client. The helper then
 * checks the screenshots, and the test goes on to inspect the world the capture staged.
 */
package dev.prirofen.adaptivehostiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.adaptation.GeneSocket;
import dev.prirofen.adaptivehostiles.entity.ApexAdaptiveEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job of the client start: renderers, organ layers and the three QA captures.
 */
class ClientJobsTest {
    /**
     * JUnit gives each test its own empty folder, so worlds and screenshots from one test never
     * reach another.
     */
    @TempDir
    Path dir;

    /** Runs the client with the QA property set until the capture stops it; the session stays open for checks. */
    private Session capture(String property, String expectedShots) throws IOException {
        Session session = Session.client(dir);
        // The property only lives during the ticks; clearing it in finally keeps it from reaching
        // later tests in the same JVM, even when run throws.
        System.setProperty(property, "true");
        try {
            session.run("tick 600");
        } finally {
            System.clearProperty(property);
        }
        // Once the capture has stopped the client, an empty console line must be answered with
        // false.
        assertFalse(session.server.line(""), "the capture stops the client");
        // Names are space-separated, and each must exist under the folder's screenshots directory.
        for (String shot : expectedShots.split(" ")) {
            assertTrue(Files.exists(dir.resolve("screenshots").resolve(shot)), shot);
        }
        return session;
    }

    @Test
    void apexRendersItsRigGlowAndPhaseScale() throws IOException {
        try (Session session = Session.client(dir)) {
            int apex = session.summon("adaptivehostiles:apex_adaptive 0.5 64 100");
            String frame = session.run("tick", "frame");
            assertTrue(frame.contains("ApexAdaptiveModel texture adaptivehostiles:textures/entity/apex_adaptive.png scale 1.04 parts [rig, carapace_head,"), frame);
            assertTrue(frame.contains("texture adaptivehostiles:textures/entity/apex_adaptive_emissive.png scale 1.04"), frame);
            // After 200 projectile damage against the boss's 260 maximum health, the frame must
            // show the base model at scale 1.11 instead of 1.04.
            session.run("attack " + apex + " projectile 200");
            assertTrue(session.run("tick", "frame").contains("apex_adaptive.png scale 1.11"));
        }
    }

    @Test
    void organLayerShowsTheStyleAndTierParts() throws IOException {
        try (Session session = Session.client(dir)) {
            String frame = session.run("adaptivehostiles dev spawn cinder", "tick", "frame");
            assertTrue(frame.contains("MutationOrganModel texture adaptivehostiles:textures/entity/mutation_organs.png scale 0.975 parts [cinder(1), vent_left(1), vent_right(1)]"), frame);
            // The apex husk's parts are checked in the same frame where the cinder mob must still
            // show its own unchanged organ parts.
            frame = session.run("adaptivehostiles dev spawn apex", "tick", "frame");
            assertTrue(frame.contains("parts [carapace, back_shell(3), left_tusk(1), right_tusk(1), prime_ribs(1), apex_crown(2)]"), frame);
            assertTrue(frame.contains("mutation_organs.png scale 0.975 parts [cinder(1), vent_left(1), vent_right(1)]"), "each mob keeps its own organs: " + frame);
        }
    }

    @Test
    void apexCaptureStagesTheBossAndShootsPhaseThree() throws IOException {
        try (Session session = capture("prirofen.qa.capture", "adaptive-apex-neutral.png adaptive-apex-phase-three.png")) {
            // After the capture, crying obsidian must sit at 0 140 0, and exactly one apex entity
            // must remain, in phase 3.
            assertTrue(session.run("block 0 140 0").contains("minecraft:crying_obsidian"));
            List<ApexAdaptiveEntity> apex = session.server.overworld().getEntities().stream().filter(ApexAdaptiveEntity.class::isInstance).map(ApexAdaptiveEntity.class::cast).toList();
            assertEquals(1, apex.size());
            assertEquals(3, apex.get(0).phase());
        }
    }

    @Test
    void spireCaptureBuildsTheSpireWithLootBarrels() throws IOException {
        try (Session session = capture("prirofen.qa.structure", "adaptive-apex-containment-spire-exterior-f2.png adaptive-apex-five-gene-pods-f2.png")) {
            // The two barrels sit 11 blocks on either side of x -400, where the sculk catalyst
            // lies one block lower, at 150.
            String out = session.run("block -411 151 408", "block -389 151 408", "block -400 150 400");
            assertTrue(out.contains("-411 151 408: minecraft:barrel loot table adaptivehostiles:gameplay/cache/minor"), out);
            assertTrue(out.contains("-389 151 408: minecraft:barrel loot table adaptivehostiles:gameplay/cache/minor"));
            assertTrue(out.contains("-400 150 400: minecraft:sculk_catalyst"));
        }
    }

    @Test
    void armourCaptureShowsEveryGeneOnTwoPages() throws IOException {
        try (Session session = capture("prirofen.qa.armor", "chimera-armor-dormant-carapace-phase-production-f2.png chimera-armor-cinder-nullweave-vitality-production-f2.png")) {
            // Genes are read from each armour stand's feet slot in the overworld's entity order;
            // only the three stands of the second page may remain.
            List<CombatStyle> genes = session.server.overworld().getEntities().stream().filter(ArmorStand.class::isInstance)
                    .map(stand -> GeneSocket.get(((ArmorStand) stand).getItemBySlot(EquipmentSlot.FEET))).toList();
            assertEquals(List.of(CombatStyle.FIRE, CombatStyle.EXPLOSION, CombatStyle.MAGIC), genes, "page two replaces page one");
        }
    }
}
