/*
 * Game tests that check adaptation behaviour on a freshly created zombie and confirm that the
 * mod's content loaded. The first two tests create a zombie without adding it to the level, drive
 * AdaptationData directly, then assert tier, health, glow and name. The third looks up recipes by
 * key, checks that the splicer block is bound, and checks gene storage on a chestplate stack and
 * the creative tab entry count. Each runs on the "empty" template with a 20-tick timeout and ends
 * with succeed() once every assertion has passed.
 */
package dev.prirofen.adaptivehostiles.gametest;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.adaptation.GeneSocket;
import dev.prirofen.adaptivehostiles.item.ChimeraArmorItem;
import dev.prirofen.adaptivehostiles.registry.ModBlocks;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("adaptivehostiles")
@PrefixGameTestTemplate(false)
public final class AdaptiveHostilesGameTests {
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void twoMutationsRaiseTierAndHealth(GameTestHelper helper) {
        Zombie zombie = EntityType.ZOMBIE.create(helper.getLevel(), EntitySpawnReason.TRIGGERED);
        helper.assertTrue(zombie != null, "Zombie must be constructible");
        // Captured before adapting, so the later comparison measures only what the two adapt calls
        // did to maximum health.
        float base = zombie.getMaxHealth();

        // MELEE then PROJECTILE are two different styles, which the tier check below expects to
        // give tier 2.
        AdaptationData.adapt(zombie, CombatStyle.MELEE);
        AdaptationData.adapt(zombie, CombatStyle.PROJECTILE);

        helper.assertTrue(AdaptationData.tier(zombie) == 2,
                "Two distinct counters must produce tier two");
        helper.assertTrue(zombie.getMaxHealth() > base, "Adaptation must raise maximum health");
        helper.assertTrue(zombie.isCurrentlyGlowing(), "Prime adaptations must be visibly outlined");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void apexCarriesEveryCounter(GameTestHelper helper) {
        Zombie zombie = EntityType.ZOMBIE.create(helper.getLevel(), EntitySpawnReason.TRIGGERED);
        helper.assertTrue(zombie != null, "Zombie must be constructible");
        AdaptationData.makeApex(zombie);

        helper.assertTrue(AdaptationData.tier(zombie) == 3, "Apex must report tier three");
        // Compared against the number of CombatStyle constants, so adding a style to the enum
        // fails this test unless makeApex also grants that trait.
        helper.assertTrue(AdaptationData.traits(zombie).size() == CombatStyle.values().length,
                "Apex must carry all launch counters");
        helper.assertTrue(zombie.hasCustomName(), "Apex identity must be visible");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void fieldLabAndGeneSocketsLoad(GameTestHelper helper) {
        // Each name is looked up as adaptivehostiles:<name> among recipes. The first absent id
        // fails the test and is named in the message.
        for (String recipeName : new String[]{"genome_scanner", "adaptive_alloy", "null_catalyst",
                "field_splicer", "provocation_serum", "chimera_helmet", "chimera_chestplate",
                "chimera_leggings", "chimera_boots"}) {
            Identifier recipe = Identifier.fromNamespaceAndPath(
                    "adaptivehostiles", recipeName);
            helper.assertTrue(helper.getLevel().recipeAccess().byKey(
                    ResourceKey.create(Registries.RECIPE, recipe)).isPresent(),
                    "Missing recipe: " + recipe);
        }
        helper.assertTrue(ModBlocks.FIELD_SPLICER.isBound(), "Field Gene Splicer block must register");

        // The gene is set and then read back on this same stack. The instanceof check afterwards
        // confirms that setting the gene left the item type unchanged.
        ItemStack armor = ModItems.CHIMERA_CHESTPLATE.get().getDefaultInstance();
        GeneSocket.set(armor, CombatStyle.FIRE);
        helper.assertTrue(GeneSocket.get(armor) == CombatStyle.FIRE,
                "Armor must persist its spliced gene");
        helper.assertTrue(armor.getItem() instanceof ChimeraArmorItem,
                "Spliced item must remain Chimera armor");
        // Fixed count of 15, so adding or removing an entry in ModItems.CREATIVE_ORDER means
        // updating this number.
        helper.assertTrue(ModItems.CREATIVE_ORDER.size() == 15,
                "Creative tab must expose research tools, direct specimens and dynamic armor without legacy caches/saber");
        helper.succeed();
    }

    private AdaptiveHostilesGameTests() {
    }
}
