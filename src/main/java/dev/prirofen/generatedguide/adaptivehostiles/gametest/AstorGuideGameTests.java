/*
 * Game test that checks the shared guidebook in the running game. It checks that the item is
 * registered under AstorGuideBootstrap.GUIDE_ID, and that refreshPages fills a written-book
 * component with expectedPageCount() pages and the expected author. It then checks that exactly
 * one astor_guidebook recipe is loaded across the listed mod namespaces. It also checks that the
 * recipe under the guide's own id exists exactly when primaryProvider() names this mod. The test
 * runs on the "empty" template with a 20-tick timeout.
 */
package dev.prirofen.generatedguide.adaptivehostiles.gametest;

import dev.prirofen.generatedguide.adaptivehostiles.AstorGuideBootstrap;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("adaptivehostiles")
@PrefixGameTestTemplate(false)
public final class AstorGuideGameTests {
    /**
     * Namespaces probed for an astor_guidebook recipe; a namespace not listed here is never
     * counted by the single-recipe check.
     */
    private static final List<String> PROVIDERS = List.of(
            "huntersledger", "soulforgedarsenal", "mimicecology", "wardensofthewilds",
            "curseorfortune", "pocketdungeons", "nightfallsiege", "adaptivehostiles",
            "chronorift", "revenantprotocol"
    );

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void unifiedGuideUsesOneDynamicVolume(GameTestHelper helper) {
        // orElse(null) lets the instanceof assertion below report a missing registration, since
        // null instanceof anything is false.
        Item item = BuiltInRegistries.ITEM.getOptional(AstorGuideBootstrap.GUIDE_ID).orElse(null);
        helper.assertTrue(item instanceof AstorGuideBootstrap.GuidebookItem,
                "ExampleAuthor guide item was not registered");
        ItemStack guide = new ItemStack(item);
        // Pages are written here before the component is read, and the count is checked against
        // the same bootstrap's expectedPageCount().
        AstorGuideBootstrap.refreshPages(guide);
        WrittenBookContent content = guide.get(DataComponents.WRITTEN_BOOK_CONTENT);
        helper.assertTrue(content != null, "Guide has no written-book component");
        helper.assertTrue(content.pages().size() == AstorGuideBootstrap.expectedPageCount(),
                "Guide page count does not match installed sections");
        helper.assertTrue("ExampleAuthor".equals(content.author()),
                "Guide author metadata is missing");

        // Counts namespaces whose recipe is loaded. For example, one loaded copy gives 1 and
        // passes, while copies under two namespaces give 2 and fail.
        int loadedRecipes = 0;
        for (String provider : PROVIDERS) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(provider, "astor_guidebook");
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
            if (helper.getLevel().getServer().getRecipeManager().byKey(key).isPresent()) {
                loadedRecipes++;
            }
        }
        helper.assertTrue(loadedRecipes == 1,
                "Expected exactly one active guide recipe, found " + loadedRecipes);
        ResourceKey<Recipe<?>> localKey = ResourceKey.create(Registries.RECIPE, AstorGuideBootstrap.GUIDE_ID);
        boolean localRecipe = helper.getLevel().getServer().getRecipeManager().byKey(localKey).isPresent();
        // Boolean equality: passes when the local recipe exists and this mod is primary, or when
        // neither holds. A local recipe without primary status, or the reverse, fails.
        helper.assertTrue(localRecipe
                        == "adaptivehostiles".equals(AstorGuideBootstrap.primaryProvider()),
                "Local guide recipe does not match selected primary provider");
        helper.succeed();
    }

    private AstorGuideGameTests() {
    }
}
