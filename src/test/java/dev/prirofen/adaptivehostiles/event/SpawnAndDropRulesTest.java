/*
 * Tests the spawn-time adaptation roll and the drops from killing adapted monsters. The config is
 * written before the server starts, with a minimum of 12 memory actions and both spawn chances at
 * 1.0, so any roll that happens adapts. A monster joining the level rolls against a nearby
 * player's dominant style, at a chance that rises from base toward maximum with that player's
 * action count. Each player gets a spot 1000 blocks from the others so that it has its own
 * zombies.
 */
package dev.prirofen.adaptivehostiles.event;

import static org.junit.jupiter.api.Assertions.*;
import static dev.prirofen.adaptivehostiles.adaptation.CombatStyle.*;

import dev.prirofen.adaptivehostiles.Session;
import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.data.CombatMemorySavedData;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnAndDropRulesTest {
    @TempDir static Path dir;
    static Session session;
    static ServerLevel level;
    /**
     * Counts the players placed so far; each new player goes 1000 blocks further along x.
     */
    static int places;

    @BeforeAll
    static void start() throws Exception {
        config("config", 1.0, 1.0);
        session = Session.server(dir);
        level = session.server.overworld();
    }

    @AfterAll
    static void stop() throws Exception { session.close(); }

    static Path config(String folder, double base, double maximum) throws Exception {
        Path path = Files.createDirectories(dir.resolve(folder));
        // One file holds all three settings. Separate folders let a test load other values and
        // then reload the original folder.
        Files.writeString(path.resolve("adaptivehostiles-common.toml"), "[adaptation]\nminimumMemoryActions = 12\nbaseEvolvedSpawnChance = "
            + base + "\nmaximumEvolvedSpawnChance = " + maximum + "\n");
        return path;
    }

    static CombatMemorySavedData memory() { return CombatMemorySavedData.get(session.server); }

    /** A new player 1000 blocks from the others, with this memory. */
    static ServerPlayer player(CombatStyle style, int actions) {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID(), "P");
        player.setPos(++places * 1000, 64, 0);
        level.addFreshEntity(player);
        // Each action is recorded in the server's combat memory, which sets both the player's
        // action count and dominant style.
        for (int i = 0; i < actions; i++) memory().record(player.getUUID(), style);
        return player;
    }

    static Monster zombie(Entity near, double dz, boolean join) {
        Monster zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        zombie.setPos(near.getX(), near.getY(), near.getZ() + dz);
        // Joining the level is what triggers the spawn roll. A zombie left out of the level never
        // rolls, which lets kill set its traits by hand.
        if (join) level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void spawnRollNeedsTheMinimumMemory() {
        // Six fire and five magic actions make 11, one short of the minimum.
        ServerPlayer player = player(FIRE, 6);
        for (int i = 0; i < 5; i++) memory().record(player.getUUID(), MAGIC);
        assertFalse(AdaptationData.isAdapted(zombie(player, 3, true)), "11 actions, minimum 12");
        // The twelfth action ties magic with fire at 6, and the zombie still takes FIRE.
        memory().record(player.getUUID(), MAGIC);
        assertEquals(Set.of(FIRE), AdaptationData.traits(zombie(player, 3, true)), "chance 1.0, dominant");
    }

    @Test
    void aMonsterRollsOnlyOnceEvenWithNoPlayerNear() {
        ServerPlayer player = player(PROJECTILE, 20);
        // At 49 blocks no player counts as near, so the zombie uses its roll and stays unadapted.
        Monster far = zombie(player, 49, true);
        assertFalse(AdaptationData.isAdapted(far));
        level.removeEntity(far);
        far.setPos(player.getX(), player.getY(), player.getZ() + 3);
        level.addFreshEntity(far);
        assertFalse(AdaptationData.isAdapted(far), "the flag blocks a second roll");
        assertTrue(AdaptationData.isAdapted(zombie(player, 3, true)), "a new monster there rolls");
    }

    @Test
    void chanceRisesFromBaseToMaximumWithTheActions() throws Exception {
        // 200 melee actions sit well past the count where the chance reaches its maximum.
        ServerPlayer player = player(MELEE, 200);
        try {
            ModLoader.loadConfigs(config("zero", 0.0, 0.0));
            assertFalse(AdaptationData.isAdapted(zombie(player, 3, true)), "chance 0");
            ModLoader.loadConfigs(config("rising", 0.0, 1.0));
            assertTrue(AdaptationData.isAdapted(zombie(player, 3, true)), "160+ actions reach the maximum");
        } finally {
            // Reloading the original folder puts the 1.0 chances back for the other tests, even if
            // an assertion fails.
            ModLoader.loadConfigs(dir.resolve("config"));
        }
    }

    /** Has the killer kill a zombie with these traits; returns what it dropped. */
    static Map<Item, Integer> kill(ServerPlayer near, Entity killer, double dz, CombatStyle... traits) {
        // Each kill uses its own dz, so items from an earlier kill lie outside this mob's inflated
        // box and are not counted. Counts are summed per item.
        Monster mob = zombie(near, dz, false);
        for (CombatStyle trait : traits) AdaptationData.adapt(mob, trait);
        mob.hurtServer(level, new DamageSource(new DamageType("t"), Set.of(), killer), 1000F);
        assertFalse(mob.isAlive());
        Map<Item, Integer> drops = new HashMap<>();
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(1))) {
            drops.merge(item.getItem().getItem(), item.getItem().getCount(), Integer::sum);
        }
        return drops;
    }

    @Test
    void playerKillsDropSamplesByTier() {
        ServerPlayer p = player(MELEE, 0);
        // Tier 1 with FIRE drops one cinder core.
        assertEquals(Map.of(ModItems.CINDER_CORE.get(), 1), kill(p, p, 10, FIRE));
        Map<Item, Integer> drops = kill(p, p, 20, MAGIC, EXPLOSION);
        // Tier 2 drops two samples of one of its two traits; which one varies.
        assertTrue(Set.of(Map.of(ModItems.VITAL_TISSUE.get(), 2), Map.of(ModItems.NULLWEAVE_FIBER.get(), 2)).contains(drops), "tier 2: " + drops);
        drops = kill(p, p, 30, MELEE, PROJECTILE, FIRE);
        // Tier 3 adds one apex genome to four samples of a single style. Each of the three player
        // kills counts as a mutation kill.
        assertEquals(1, drops.remove(ModItems.APEX_GENOME.get()), "tier 3");
        assertEquals(List.of(4), List.copyOf(drops.values()), "4 samples of one style");
        assertEquals(3, memory().profile(p.getUUID()).mutationKills());
    }

    @Test
    void noDropsOrCreditWithoutAPlayerKill() {
        ServerPlayer p = player(MELEE, 0);
        // The killer is another zombie, so there are no drops and no credit.
        assertEquals(Map.of(), kill(p, zombie(p, 40, false), 10, FIRE), "killed by a monster");
        assertEquals(Map.of(), kill(p, p, 20), "unadapted");
        assertEquals(0, memory().profile(p.getUUID()).mutationKills());
    }
}
