/*
 * Tests the apex boss entity, which is never added to the level so that only the test ticks it.
 * The phase follows the ratio of health to max health and only goes up. Twelve ticks after a rise
 * comes that phase's ability: a teleport near the target in phase 2, and a heal plus debuffs on a
 * nearby player in phase 3. Every hit deals at least half a point, and melee hits apply slowness,
 * fire and weakness by phase.
 */
package dev.prirofen.adaptivehostiles.entity;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.tags.DamageTypeTags.*;

import dev.prirofen.adaptivehostiles.Session;
import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.registry.ModEntities;

import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApexRulesTest {
    @TempDir static Path dir;
    static Session session;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        session = Session.server(dir);
        level = session.server.overworld();
    }

    @AfterAll
    static void stop() throws Exception { session.close(); }

    /** 100 blocks from Dev, not in the level: only the test ticks it. */
    static ApexAdaptiveEntity apex() {
        ApexAdaptiveEntity apex = ModEntities.APEX_ADAPTIVE.get().create(level, EntitySpawnReason.COMMAND);
        apex.setPos(0.5, 64, 100.5);
        return apex;
    }

    @Test
    void phaseFollowsTheHealthRatio() {
        ApexAdaptiveEntity apex = apex();
        // With max health 100, 68 is phase 1 and 67 is phase 2, while 35 stays phase 2 and 34 is
        // phase 3.
        apex.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        for (int[] c : new int[][] {{68, 1}, {67, 2}, {35, 2}, {34, 3}}) {
            apex.setHealth(c[0]);
            assertEquals(c[1], apex.phase(), "health " + c[0]);
        }
    }

    static float hit(ApexAdaptiveEntity apex, TagKey<DamageType> tag, Entity attacker, float amount) {
        float before = apex.getHealth();
        // Set.of needs a tag here, so every hit carries one.
        apex.hurtServer(level, new DamageSource(new DamageType("t"), Set.of(tag), attacker), amount);
        return before - apex.getHealth();
    }

    @Test
    void everyHitDealsAtLeastHalfAPoint() {
        ApexAdaptiveEntity apex = apex();
        Entity dev = session.server.getPlayerList().getPlayers().get(0);
        // A 0.1 hit from a non-player attacker is raised to 0.5.
        assertEquals(0.5F, hit(apex, IS_FIRE, EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND), 0.1F), 1e-4, "non-player");
        AdaptationData.adapt(apex, CombatStyle.FIRE);
        // Once FIRE is adapted, a 1-point fire hit from the player is countered below 0.5 and then
        // raised back to the floor.
        assertEquals(0.5F, hit(apex, IS_FIRE, dev, 1F), 1e-4, "adapted style reduced below 0.5");
    }

    /** Moves the target 30 blocks ahead, ticks, and tells if the phase 2 ability put the Apex 3.2 from it. */
    static boolean teleports(ApexAdaptiveEntity apex, Entity target) {
        // The target jumps 30 blocks along z before each tick, so only a teleport could leave the
        // apex 3.2 blocks from it horizontally.
        target.setPos(apex.getX(), apex.getY(), apex.getZ() + 30);
        apex.tick();
        return Math.abs(Math.hypot(apex.getX() - target.getX(), apex.getZ() - target.getZ()) - 3.2) < 1e-4;
    }

    @Test
    void anAbilityFollowsTwelveTicksAfterThePhaseRises() {
        ApexAdaptiveEntity apex = apex();
        Zombie target = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        apex.setTarget(target);
        // At full health the apex is in phase 1, which has no teleport.
        assertFalse(teleports(apex, target));
        // Dropping to 130 raises the phase to 2. The teleport stays off for the next 11 ticks and
        // comes on the 12th.
        apex.setHealth(130F);
        for (int tick = 1; tick < 12; tick++) assertFalse(teleports(apex, target), "tick " + tick);
        assertTrue(teleports(apex, target), "12th tick");

        // Health goes back up for five ticks and then down to 130 again. The recorded phase is
        // still 2, so no new ability is due.
        apex.setHealth(260F);
        for (int tick = 0; tick < 5; tick++) teleports(apex, target);
        apex.setHealth(130F);
        for (int tick = 0; tick < 15; tick++) assertFalse(teleports(apex, target), "phases only ratchet up");

        apex.setHealth(52F);
        // A real player 4 blocks away on x and z joins the level so the phase 3 ability can find
        // it. It is removed in finally so later tests do not see it.
        ServerPlayer near = new ServerPlayer(level, UUID.randomUUID(), "P");
        near.setPos(apex.getX() + 4, apex.getY(), apex.getZ() + 4);
        level.addFreshEntity(near);
        try {
            for (int tick = 1; tick < 12; tick++) {
                teleports(apex, target);
                assertEquals(52F, apex.getHealth(), "tick " + tick);
            }
            teleports(apex, target);
            // Phase 3 heals 52 + 4 + 3 = 59 on the 12th tick.
            assertEquals(59F, apex.getHealth(), 1e-4, "phase 3 heals 4 plus 3 for the player near");
            assertEquals("[minecraft:weakness II 100t, minecraft:slowness III 75t]", near.getActiveEffects().toString());
        } finally {
            level.removeEntity(near);
        }
    }

    @Test
    void hitsSlowFromPhaseOneBurnFromTwoAndWeakenInThree() {
        ApexAdaptiveEntity apex = apex();
        String[] effects = {"[minecraft:slowness I 65t]", "[minecraft:slowness II 85t]", "[minecraft:slowness III 105t, minecraft:weakness II 80t]"};
        for (int phase = 1; phase <= 3; phase++) {
            // Health goes 260, 130, then 52, so the phase only ever rises in this loop.
            apex.setHealth(new float[] {260F, 130F, 52F}[phase - 1]);
            Zombie target = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
            assertTrue(apex.doHurtTarget(level, target));
            assertEquals(effects[phase - 1], target.getActiveEffects().toString());
            // Fire lasts (2 + phase) x 20 ticks: none in phase 1, 80 ticks in phase 2 and 100 in
            // phase 3.
            assertEquals(phase == 1 ? 0 : (2 + phase) * 20, target.getRemainingFireTicks(), "phase " + phase);
        }
    }
}
