/*
 * Checks how a monster's adaptation state changes through a running server session. Hits are
 * counted per combat style until a style reaches the configured exposure count. Adapted styles are
 * countered down to a 0.5 floor, and the tier drives max health, glow and name styling. It also
 * covers lenient reading of persistent data, the classification order of damage sources and gene
 * sockets on armor stacks. The session and level are built once for the class, and each test makes
 * its own zombie so trait state never carries between tests.
 */
package dev.prirofen.adaptivehostiles.adaptation;

import static org.junit.jupiter.api.Assertions.*;
import static dev.prirofen.adaptivehostiles.adaptation.CombatStyle.*;
import static net.minecraft.tags.DamageTypeTags.*;

import dev.prirofen.adaptivehostiles.Session;
import dev.prirofen.adaptivehostiles.compat.StackData;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdaptationRulesTest {
    @TempDir static Path dir;
    static Session session;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        // The config file is written before the session starts, so the server starts with
        // exposureHits = 4, the count the first test counts against.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/adaptivehostiles-common.toml"), "[adaptation]\nexposureHits = 4\n");
        session = Session.server(dir);
        level = session.server.overworld();
    }

    @AfterAll
    static void stop() throws Exception { session.close(); }

    /** Not in the level, so it never rolls at spawn. */
    static Monster zombie() { return EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND); }

    /** Hits the mob as Dev and returns the damage that landed. */
    static float hit(Monster mob, TagKey<DamageType> tag, float amount) {
        float before = mob.getHealth();
        // A fresh DamageType carries only the given tag, or no tag for a plain hit, and the first
        // online player is the attacker. Returning the health difference shows the counter and
        // floor directly rather than the requested amount.
        mob.hurtServer(level, new DamageSource(new DamageType("t"), tag == null ? Set.of() : Set.of(tag), session.server.getPlayerList().getPlayers().get(0)), amount);
        return before - mob.getHealth();
    }

    @Test
    void adaptsOnTheConfiguredHitCountPerStyle() {
        Monster mob = zombie();
        // Three projectile hits plus one fire hit make four in total, but no single style reaches
        // 4, so the counts must be kept per style.
        for (int i = 0; i < 3; i++) hit(mob, IS_PROJECTILE, 1F);
        hit(mob, IS_FIRE, 1F);
        assertFalse(AdaptationData.isAdapted(mob), "3 projectile + 1 fire hits, exposureHits = 4");
        // This fourth projectile hit brings PROJECTILE to 4 and adapts only that style; FIRE stays
        // at 1.
        hit(mob, IS_PROJECTILE, 1F);
        assertEquals(EnumSet.of(PROJECTILE), AdaptationData.traits(mob));
    }

    @Test
    void adaptedStylesAreCounteredWithFloor() {
        Monster mob = zombie();
        AdaptationData.makeApex(mob);
        // Five seconds of fire is 100 ticks, which the next checks use to see which styles put the
        // fire out.
        mob.igniteForSeconds(5F);
        // With every style countered, a 10-point hit lands as 5.5 for melee, 5.0 for magic, 3.5
        // for explosion and fire, and 4.5 for projectile.
        assertEquals(5.5F, hit(mob, null, 10F), 1e-4, "MELEE");
        assertEquals(5.0F, hit(mob, BYPASSES_ARMOR, 10F), 1e-4, "MAGIC");
        assertEquals(3.5F, hit(mob, IS_EXPLOSION, 10F), 1e-4, "EXPLOSION");
        assertEquals(100, mob.getRemainingFireTicks(), "only FIRE clears fire");
        assertEquals(3.5F, hit(mob, IS_FIRE, 10F), 1e-4, "FIRE");
        assertEquals(0, mob.getRemainingFireTicks());
        // A 1-point fire hit scaled like the 10-point one gives 0.35, which is raised to the 0.5
        // floor.
        assertEquals(0.5F, hit(mob, IS_FIRE, 1F), 1e-4, "0.35 is floored at 0.5");
        assertTrue(mob.getActiveEffects().isEmpty(), "only PROJECTILE gives speed");
        assertEquals(4.5F, hit(mob, IS_PROJECTILE, 10F), 1e-4, "PROJECTILE");
        // Only the countered projectile hit adds speed II for 40 ticks.
        assertEquals("[minecraft:speed II 40t]", mob.getActiveEffects().toString());

        Monster melee = zombie();
        AdaptationData.adapt(melee, MELEE);
        assertEquals(10F, hit(melee, IS_FIRE, 10F), 1e-4, "a style not adapted to lands in full");
    }

    @Test
    void tierHealthGlowAndNameFollowTheTraits() {
        Monster mob = zombie();
        AdaptationData.adapt(mob, FIRE);
        // One trait gives tier 1, so 20 x 1.35 = 27 max health, a red name with no glow, and an
        // insertion string of mod id, style and tier.
        assertState(mob, 1, 27F, false, ChatFormatting.RED, "adaptivehostiles:fire:1");
        AdaptationData.adapt(mob, MELEE);
        // A second trait gives tier 2, so 20 x 1.7 = 34 max health with glow and a gold name. Once
        // MELEE is a trait, the insertion names melee.
        assertState(mob, 2, 34F, true, ChatFormatting.GOLD, "adaptivehostiles:melee:2");

        // Health is set below max and the name is removed, so the next adapt with an existing
        // trait can be seen to change neither.
        mob.setHealth(30F);
        mob.setCustomName(null);
        AdaptationData.adapt(mob, FIRE);
        assertEquals(30F, mob.getHealth(), "re-adapting neither heals");
        assertNull(mob.getCustomName(), "nor renames");

        AdaptationData.adapt(mob, MAGIC);
        assertState(mob, 3, 41F, true, ChatFormatting.DARK_PURPLE, "adaptivehostiles:melee:3");
        // A fourth trait keeps tier 3 and 41 max health, so the tier stops at 3.
        AdaptationData.adapt(mob, EXPLOSION);
        assertState(mob, 3, 41F, true, ChatFormatting.DARK_PURPLE, "adaptivehostiles:melee:3");

        // Clearing must undo everything adapt added: the traits, tags, name, glow and the health
        // bonus.
        AdaptationData.clear(mob);
        assertEquals(20F, mob.getMaxHealth(), "clear restores the base");
        assertEquals(20F, mob.getHealth());
        assertTrue(AdaptationData.traits(mob).isEmpty() && mob.getTags().isEmpty());
        assertNull(mob.getCustomName());
        assertFalse(mob.isCurrentlyGlowing());
    }

    /**
     * Each adapt that raises the tier also refills health to the new maximum, which is why health
     * is compared with max health here.
     */
    static void assertState(Monster mob, int tier, float maxHealth, boolean glow, ChatFormatting color, String insertion) {
        assertEquals(tier, AdaptationData.tier(mob));
        assertEquals(maxHealth, mob.getMaxHealth(), 1e-4, "20 x (1 + 0.35 x tier)");
        assertEquals(maxHealth, mob.getHealth(), 1e-4);
        assertEquals(glow, mob.isCurrentlyGlowing(), "glow from tier 2");
        assertEquals(color, mob.getCustomName().getStyle().getColor());
        assertEquals(insertion, mob.getCustomName().getStyle().getInsertion());
    }

    @Test
    void storedStateIsReadLeniently() {
        Monster mob = zombie();
        // The stored traits are a comma-separated list in which an unknown name such as WIND is
        // skipped and the order does not matter. A negative stored tier reads as 0.
        mob.getPersistentData().putString("adaptivehostiles_traits", "MAGIC,WIND,FIRE");
        mob.getPersistentData().putInt("adaptivehostiles_tier", -2);
        assertEquals(EnumSet.of(FIRE, MAGIC), AdaptationData.traits(mob));
        assertEquals(0, AdaptationData.tier(mob));
    }

    @Test
    void classificationFollowsTagOrder() {
        // The checks run projectile first, then fire, explosion and armor bypass, and fall back to
        // MELEE when no tag matches.
        assertEquals(PROJECTILE, classify(IS_PROJECTILE, IS_FIRE, IS_EXPLOSION, BYPASSES_ARMOR));
        assertEquals(FIRE, classify(IS_FIRE, IS_EXPLOSION, BYPASSES_ARMOR));
        assertEquals(EXPLOSION, classify(IS_EXPLOSION, BYPASSES_ARMOR));
        assertEquals(MAGIC, classify(BYPASSES_ARMOR));
        assertEquals(MELEE, classify());
    }

    @SafeVarargs
    static CombatStyle classify(TagKey<DamageType>... tags) {
        // No attacker is given, so the result rests on the tags alone.
        return CombatStyle.classify(new DamageSource(new DamageType("t"), Set.of(tags), null));
    }

    @Test
    void geneSocketsOnBareAndTaggedStacks() {
        // A new stack has no gene, and clearing it must not create an empty tag.
        ItemStack bare = new ItemStack(ModItems.CHIMERA_HELMET.get());
        assertNull(GeneSocket.get(bare));
        GeneSocket.clear(bare);
        assertFalse(StackData.hasTag(bare), "clearing a bare stack leaves it bare");

        ItemStack tagged = new ItemStack(ModItems.CHIMERA_BOOTS.get());
        // The root tag holds an unrelated key and an unknown gene name. The unknown name reads as
        // no gene, and setting then clearing removes only the gene key.
        CompoundTag root = new CompoundTag();
        root.putInt("Keep", 7);
        root.putString("AdaptiveGene", "LASER");
        StackData.setRoot(tagged, root);
        assertNull(GeneSocket.get(tagged), "an invalid stored name");
        GeneSocket.set(tagged, MAGIC);
        GeneSocket.clear(tagged);
        assertNull(GeneSocket.get(tagged));
        assertEquals(7, StackData.root(tagged).getIntOr("Keep", 0), "clear keeps other keys");
        // The apex genome is not a sample of any one style, so it maps to no gene.
        assertNull(GeneSocket.fromSample(ModItems.APEX_GENOME.get()));
    }
}
