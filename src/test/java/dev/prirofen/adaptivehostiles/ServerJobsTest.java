/*
 * Starts a dedicated-server session in a fresh temporary folder for each test and checks each
 * gameplay job through console commands, printed chat, entity lines and inventory listings.
 * Several tests close a session and open another on the same folder, so the saved world, the
 * player profile and the config file carry over as they would across a restart. The config file is
 * written by the first start; tests rewrite single values in its text and restart to see the
 * effect. Some tests also read registries, loot tables or classpath resources directly through the
 * running server.
 */
package dev.prirofen.adaptivehostiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job of the server start, run through console lines as a player would.
 */
class ServerJobsTest {
    /**
     * Sessions opened one after another on this folder share its world and config, which the
     * restart tests rely on.
     */
    @TempDir
    Path dir;

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("adaptivehostiles", path);
    }

    /**
     * Counts matching lines, not matches, so two hits within one line count once.
     */
    private static long count(String text, String part) {
        return text.lines().filter(line -> line.contains(part)).count();
    }

    /**
     * The file only exists after a server start has written it.
     */
    private Path config() {
        return dir.resolve("config/adaptivehostiles-common.toml");
    }

    @Test
    void modLoadsItsEntriesAndConfig() throws IOException {
        try (Session session = Session.server(dir)) {
            assertTrue(BuiltInRegistries.BLOCK.getValue(id("field_splicer")) != null);
            // Counts every item whose registry name starts with the mod namespace, 19 in all; the
            // creative tab test expects only 15 of them in the tab.
            assertEquals(19, BuiltInRegistries.ITEM.getValues().stream().filter(item -> item.toString().startsWith("adaptivehostiles:")).count());
            assertEquals(260.0, BuiltInRegistries.ENTITY_TYPE.getValue(id("apex_adaptive")).attributes.values().get(Attributes.MAX_HEALTH).doubleValue());
            assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main")) != null);
            assertEquals(3, BuiltInRegistries.SOUND_EVENT.getValues().stream().filter(sound -> sound.toString().startsWith("adaptivehostiles:")).count());
        }
        // The config is read after the first session closes, so its default values are already on
        // disk.
        String written = Files.readString(config());
        for (String value : List.of("exposureHits = 3", "minimumMemoryActions = 12", "baseEvolvedSpawnChance = 0.07", "maximumEvolvedSpawnChance = 0.28")) {
            assertTrue(written.contains(value), value);
        }
        // Each rewrite starts from the saved default text, so only exposureHits differs; with 1, a
        // single fire hit must already adapt the zombie.
        Files.writeString(config(), written.replace("exposureHits = 3", "exposureHits = 1"));
        try (Session session = Session.server(dir)) {
            assertTrue(session.run("attack " + session.summon("minecraft:zombie") + " fire 1").contains("adapted"));
        }
        // With 40 written, two hits must still leave the zombie unadapted and the third must adapt
        // it, just as with the default of 3.
        Files.writeString(config(), written.replace("exposureHits = 3", "exposureHits = 40"));
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie");
            assertFalse(session.run("attack " + zombie + " fire 1", "attack " + zombie + " fire 1").contains("adapted"));
            assertTrue(session.run("attack " + zombie + " fire 1").contains("adapted"));
        }
    }

    @Test
    void monsterAdaptsToARepeatedStyleAndCountersIt() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie");
            // With the default of three exposures, the first two hits print no chat line at all.
            assertFalse(session.run("attack " + zombie + " projectile 1", "attack " + zombie + " projectile 1").contains("[chat]"));
            assertTrue(session.run("attack " + zombie + " projectile 1").contains("[chat] Evolved Zombie adapted: Phase"));
            String line = session.entity(zombie);
            // Adapting renames the zombie and raises its maximum health from 20 to 27, and the
            // line shows 26.0 of it.
            assertTrue(line.contains("\"Evolved Zombie\" [light_purple] health 26.0/27.0") && line.contains("adaptivehostiles_visual_projectile"), line);
            // One more point of projectile damage now costs only 0.5 health, 26.0 down to 25.5, so
            // the countered style is halved.
            assertTrue(session.run("attack " + zombie + " projectile 1").contains("health 25.5/27.0"));
            assertTrue(session.entity(zombie).contains("minecraft:speed II"));
        }
    }

    @Test
    void adaptedMonsterStrikesBackWithItsTraits() throws IOException {
        try (Session session = Session.server(dir)) {
            session.run("adaptivehostiles dev spawn apex");
            int husk = session.find("minecraft:husk");
            // The apex husk carries the explosion trait: 10 explosion damage removes 3.5 of its 41
            // health, so 35% gets through.
            assertTrue(session.run("attack " + husk + " explosion 10").contains("health 37.5/41.0"));
            // Over these 40 ticks the husk strikes back, so Dev must carry slowness, weakness and
            // fire, and the husk's health must have moved off 37.5.
            session.run("tick 40");
            String dev = session.entity(session.find("\"Dev\""));
            assertTrue(dev.contains("minecraft:slowness I") && dev.contains("minecraft:weakness I") && dev.contains("burning"), dev);
            assertFalse(session.entity(husk).contains("health 37.5/"));
        }
    }

    @Test
    void combatMemorySurvivesARestart() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            // Two fire actions and one magic action are recorded before the session closes.
            session.run("attack " + zombie + " fire 1", "attack " + zombie + " fire 1", "attack " + zombie + " magic 1");
        }
        try (Session session = Session.server(dir)) {
            // The reopened world still holds the three actions, and fire wins two to one.
            assertTrue(session.run("adaptivehostiles dev profile").contains("Profile: 3 actions, dominant fire, 0 mutation kills"));
        }
    }

    @Test
    void spawnsInheritTheDominantStyleOnlyOnce() throws IOException {
        int early;
        try (Session session = Session.server(dir)) {
            early = session.summon("minecraft:zombie 0.5 64 100");
            session.run("attack " + early + " projectile 1", "attack " + early + " projectile 1");
        }
        // Plain string replaces: 12 becomes 2, and every "0.07" and "0.28" in the text becomes
        // 1.0, so both spawn chances are certain.
        Files.writeString(config(), Files.readString(config()).replace("minimumMemoryActions = 12", "minimumMemoryActions = 2")
                .replace("0.07", "1.0").replace("0.28", "1.0"));
        try (Session session = Session.server(dir)) {
            int old = session.find("minecraft:zombie");
            // The zombie saved in the first world already rolled when it first spawned, so it
            // stays a plain Zombie despite the new chances.
            assertTrue(session.entity(old).contains("\"Zombie\""), "a monster rolls only once");
            int fresh = session.summon("minecraft:zombie");
            // A zombie spawned after the change, with two recorded actions meeting the lowered
            // minimum, must come out evolved.
            assertTrue(session.entity(fresh).contains("\"Evolved Zombie\" [light_purple]"));
        }
    }

    @Test
    void killingAnAdaptedMonsterDropsSamplesByTier() throws IOException {
        try (Session session = Session.server(dir)) {
            session.run("adaptivehostiles dev spawn apex");
            // Even at the 35% that the explosion trait lets through, 500 damage becomes 175, far
            // above the husk's 41 health.
            assertTrue(session.run("attack " + session.find("minecraft:husk") + " explosion 500").contains("died"));
            String entities = session.run("entities");
            // Three item entities must remain: two mod stacks of two and one single apex genome;
            // any netherite drop would push the count above three.
            assertEquals(2, count(entities, " item 2 adaptivehostiles:"), entities);
            assertEquals(1, count(entities, " item 1 adaptivehostiles:apex_genome"));
            assertEquals(3, count(entities, " item "), "the netherite gear never drops");
            // Killing an adapted monster is counted in the player's profile.
            assertTrue(session.run("adaptivehostiles dev profile").contains("1 mutation kills"));
        }
    }

    @Test
    void adaptedMonstersShowTheirTraitsAndMagicOnesRegenerate() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            // Slot 1 of the kit holds the provocation serum, which turns the single magic action
            // into a magic counter on this zombie.
            session.run("adaptivehostiles dev kit", "attack " + zombie + " magic 1", "select 1", "use " + zombie);
            assertTrue(session.run("attack " + zombie + " magic 4").contains("health 25.0/27.0"));
            // Over 80 ticks the magic-adapted zombie regenerates, printing four happy_villager
            // particles, and ends back at its full 27 health.
            assertTrue(session.run("tick 80").contains("[particles] minecraft:happy_villager x4"));
            assertTrue(session.entity(zombie).contains("health 27.0/27.0"));
        }
    }

    @Test
    void chimeraSetBonusFollowsTheGenesWorn() throws IOException {
        try (Session session = Session.server(dir)) {
            // The lab places the splicer at -2 64 1, and kit slot 8 goes to the off hand as the
            // sample for the first three pieces.
            session.run("adaptivehostiles dev kit", "adaptivehostiles dev lab", "equip 8 offhand");
            // Slots 4 to 6 hold armour pieces, and each is spliced with the slot 8 sample in turn.
            for (int slot = 4; slot <= 6; slot++) {
                session.run("select " + slot, "useon -2 64 1");
            }
            // Slot 9 becomes the sample for the slot 7 piece, then all four pieces are worn.
            session.run("equip 9 offhand", "select 7", "useon -2 64 1", "equip 4 head", "equip 5 chest", "equip 6 legs", "equip 7 feet", "tick");
            int dev = session.find("\"Dev\"");
            String worn = session.entity(dev);
            // The trailing space in "speed I " keeps the check from matching speed II.
            assertTrue(worn.contains("minecraft:resistance II") && worn.contains("minecraft:speed I "), worn);
            // After slot 4 is equipped to the head a second time and 40 ticks pass, the player
            // line must show no effects at all.
            session.run("equip 4 head", "tick 40");
            assertFalse(session.entity(dev).contains("effects"));
        }
    }

    @Test
    void devKitFillsTheInventory() throws IOException {
        try (Session session = Session.server(dir)) {
            String out = session.run("adaptivehostiles dev kit", "inventory");
            assertTrue(out.contains("[chat] Test kit given."));
            for (String stack : List.of("1 adaptivehostiles:genome_scanner", "16 adaptivehostiles:provocation_serum", "16 adaptivehostiles:null_catalyst",
                    "1 adaptivehostiles:field_splicer", "1 adaptivehostiles:chimera_boots", "16 adaptivehostiles:apex_genome", "16 adaptivehostiles:adaptive_alloy")) {
                assertTrue(out.contains(stack), stack);
            }
            // Besides the seven stacks checked by name, eight more slot lines are expected,
            // fifteen in all.
            assertEquals(15, out.lines().filter(line -> line.startsWith("slot ")).count());
        }
    }

    @Test
    void devLabBuildsTheShowcaseAroundDev() throws IOException {
        try (Session session = Session.server(dir)) {
            // The block queries run in the same call as the build, so they read the arena just
            // placed.
            String out = session.run("adaptivehostiles dev lab", "block -2 64 1", "block 0 63 0", "block -9 64 0", "block -12 66 1");
            assertTrue(out.contains("[chat] Showcase arena built."));
            assertTrue(out.contains("-2 64 1: adaptivehostiles:field_splicer") && out.contains("0 63 0: minecraft:moss_block"));
            assertTrue(out.contains("-9 64 0: minecraft:stripped_oak_log") && out.contains("-12 66 1: minecraft:lantern"));
            // The build also moves Dev to 10.5 66.0 10.5.
            assertTrue(session.entity(session.find("\"Dev\"")).contains("at 10.5 66.0 10.5"));
        }
    }

    @Test
    void devSpawnAdaptsAHuskToTheNamedMutation() throws IOException {
        try (Session session = Session.server(dir)) {
            // The phase spawn must carry the projectile trait and the cinder spawn the fire trait.
            String out = session.run("adaptivehostiles dev spawn phase", "adaptivehostiles dev spawn cinder", "adaptivehostiles dev spawn wibble", "adaptivehostiles dev spawn apex", "entities");
            assertTrue(out.contains("traits:\"PROJECTILE\"") && out.contains("traits:\"FIRE\"") && out.contains("traits:\"MELEE\""), out);
            String apex = session.entity(session.find("\"Apex Husk\""));
            // The apex spawn carries all five traits at tier 3, along with netherite gear.
            assertTrue(apex.contains("traits:\"MELEE,PROJECTILE,FIRE,EXPLOSION,MAGIC\",adaptivehostiles_tier:3"), apex);
            assertTrue(apex.contains("head minecraft:netherite_helmet") && apex.contains("mainhand minecraft:netherite_sword"));
        }
    }

    @Test
    void devProfileReportsTheDominantStyle() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            // A plain attack with no style still counts as an action, giving three in all, and
            // explosion stays dominant with two.
            session.run("attack " + zombie + " explosion 1", "attack " + zombie + " explosion 1", "attack " + zombie);
            assertTrue(session.run("adaptivehostiles dev profile").contains("[chat] Profile: 3 actions, dominant explosion, 0 mutation kills"));
        }
    }

    @Test
    void genomeScannerReportsMonstersAndTheOwnProfile() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            int stand = session.summon("minecraft:armor_stand 0.5 64 50");
            String out = session.run("adaptivehostiles dev kit", "use " + zombie, "use");
            // Before any combat the scanner reports tier 0 and no adaptations for the zombie, and
            // no recorded combat for the player.
            assertTrue(out.contains("[chat] Zombie - tier 0") && out.contains("No adaptations found.") && out.contains("No combat recorded yet."), out);
            // Three fire hits adapt the zombie to tier 1 with the Cinder mutation.
            session.run("attack " + zombie + " fire 1", "attack " + zombie + " fire 1", "attack " + zombie + " fire 1");
            out = session.run("use " + zombie, "use", "use " + stand, "inventory");
            assertTrue(out.contains("[chat] Evolved Zombie - tier 1") && out.contains("• Cinder") && out.contains("Dominant style: Fire (3 actions, 0 mutation kills)"), out);
            // Scanning an armour stand passes instead of reporting, and the scanner's durability
            // must stand at 254 of 256 afterwards.
            assertTrue(out.contains("genome_scanner: PASS") && out.contains("durability 254/256"), out);
        }
    }

    @Test
    void provocationSerumAddsTheDominantThenTheSecondaryGene() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            // One projectile and one fire action make projectile dominant and fire secondary; slot
            // 1 holds the serum.
            session.run("adaptivehostiles dev kit", "attack " + zombie + " projectile 1", "attack " + zombie + " fire 1", "select 1");
            assertTrue(session.run("use " + zombie).contains("was provoked into countering Projectile."));
            assertTrue(session.run("use " + zombie).contains("[chat] Prime Zombie was provoked into countering Fire."));
            // Each provocation uses one serum, so 16 drops to 14.
            assertTrue(session.run("inventory").contains("14 adaptivehostiles:provocation_serum"));
        }
    }

    @Test
    void nullCatalystClearsAdaptedMonstersOnly() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            // Two serum uses leave the zombie adapted and glowing before slot 2, the catalyst, is
            // selected.
            session.run("adaptivehostiles dev kit", "select 1", "use " + zombie, "use " + zombie, "select 2");
            assertTrue(session.entity(zombie).contains("glowing"));
            assertTrue(session.run("use " + zombie).contains("[chat] Zombie was stabilized."));
            String line = session.entity(zombie);
            // Stabilizing restores the plain zombie at 20/20, with no glow and no traits.
            assertTrue(line.contains("\"Zombie\" health 20.0/20.0") && !line.contains("glowing") && !line.contains("traits"), line);
            // A second catalyst use on the plain zombie passes and consumes nothing, so the stack
            // only drops from 16 to 15.
            assertTrue(session.run("use " + zombie).contains("null_catalyst: PASS"));
            assertTrue(session.run("inventory").contains("15 adaptivehostiles:null_catalyst"));
        }
    }

    @Test
    void fieldSplicerSplicesAndClearsAGene() throws IOException {
        try (Session session = Session.server(dir)) {
            // Slot 5 is the armour piece in the main hand, and slot 10 is the gene sample moved to
            // the off hand.
            session.run("adaptivehostiles dev kit", "adaptivehostiles dev lab", "select 5", "equip 10 offhand");
            assertTrue(session.run("useon -2 64 1").contains("field_splicer: SUCCESS"));
            String out = session.run("inventory");
            // Splicing uses one cinder core, 16 down to 15, and writes the Fire gene.
            assertTrue(out.contains("Gene socket: Fire") && out.contains("offhand: 15 adaptivehostiles:cinder_core"), out);
            // Slot 14's item is not a gene sample, so the splicer passes and the Fire gene stays.
            out = session.run("equip 14 offhand", "useon -2 64 1", "inventory");
            assertTrue(out.contains("field_splicer: PASS") && out.contains("Gene socket: Fire"), "no sample in the off hand: " + out);
            // After this last splice the piece must no longer carry the Fire gene.
            session.run("equip 10 offhand", "useon -2 64 1");
            assertFalse(session.run("inventory").contains("Gene socket: Fire"));
        }
    }

    @Test
    void chimeraArmourTooltipShowsTheSocket() throws IOException {
        try (Session session = Session.server(dir)) {
            String out = session.run("give adaptivehostiles:chimera_helmet", "inventory");
            // The tooltip shows two indented lines: the empty socket and its hint.
            assertTrue(out.contains("    Gene socket: empty\n    Splice a gene at a Field Gene Splicer."), out);
        }
    }

    @Test
    void genomeCachesGiveTheirLoot() throws IOException {
        try (Session session = Session.server(dir)) {
            ServerPlayer dev = session.server.getPlayerList().getPlayers().get(0);
            for (String tier : List.of("minor", "prime", "apex")) {
                Map<Item, Integer> loot = new HashMap<>(), inventory = new HashMap<>();
                // Seeding the overworld random with 3 before the direct roll, and again before the
                // cache is used, makes both draw the same results.
                session.server.overworld().getRandom().setSeed(3);
                session.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id("gameplay/cache/" + tier)))
                        .getRandomItems(new LootParams.Builder(session.server.overworld()).create(LootContextParamSets.EMPTY)).forEach(stack -> loot.merge(stack.getItem(), stack.getCount(), Integer::sum));
                session.server.overworld().getRandom().setSeed(3);
                // Clearing the inventory first leaves only the loot, and the cache itself must be
                // gone after one use.
                Collections.fill(dev.inventory, ItemStack.EMPTY);
                assertTrue(session.run("give adaptivehostiles:" + tier + "_specimen_cache", "use").contains("_specimen_cache: SUCCESS"));
                // Items are summed per type on both sides, since the inventory may split or merge
                // stacks differently from the roll.
                dev.inventory.stream().filter(stack -> !stack.isEmpty()).forEach(stack -> inventory.merge(stack.getItem(), stack.getCount(), Integer::sum));
                assertEquals(loot, inventory, "the " + tier + " table's roll, and the cache used up");
            }
        }
    }

    @Test
    void chimeraSaberHitsWithItsTierBonus() throws IOException {
        try (Session session = Session.server(dir)) {
            int zombie = session.summon("minecraft:zombie 0.5 64 100");
            // The saber's single hit takes 9 of the zombie's 20 health.
            assertTrue(session.run("give adaptivehostiles:chimera_saber", "attack " + zombie).contains("health 11.0/20.0"));
        }
    }

    @Test
    void apexBossRoarsOnceAdaptsAndDropsItsLoot() throws IOException {
        int apex;
        try (Session session = Session.server(dir)) {
            apex = session.summon("adaptivehostiles:apex_adaptive 0.5 64 100");
            assertTrue(session.entity(apex).contains("health 260.0/260.0"));
            // The first tick must roar once for the intro and show the boss bar at 100%.
            String out = session.run("tick");
            assertTrue(out.contains("minecraft:entity.warden.roar x1") && out.contains("[bossbar] Apex Adaptive 100%"), out);
            assertFalse(session.run("tick").contains("warden.roar"));
            // 100 magic damage leaves 160 of 260 health, 61.5% shown as 62%, and entering phase 2
            // roars once.
            out = session.run("attack " + apex + " magic 100", "tick");
            assertTrue(out.contains("minecraft:entity.warden.roar x1") && out.contains("[bossbar] Apex Adaptive 62%"), "phase 2: " + out);
        }
        try (Session session = Session.server(dir)) {
            apex = session.find("apex_adaptive");
            // The reopened world keeps the boss, and neither roar repeats after the restart.
            assertFalse(session.run("tick").contains("warden.roar"), "neither the intro nor phase 2 roars again");
            // Two fire hits adapt the boss to fire.
            session.run("attack " + apex + " fire 10", "attack " + apex + " fire 10");
            assertTrue(session.entity(apex).contains("traits:\"FIRE\""));
            // By the message, 10 fire damage becomes 10 × 0.34 × 0.35 = 1.19 once both reductions
            // apply; the maximum health now reads 351.
            assertTrue(session.run("attack " + apex + " fire 10").contains("health 346.31/351.0"), "10 fire keeps 34% in the boss, then 35% in the combat handler");
            String entities = session.run("attack " + apex + " magic 5000", "entities");
            assertTrue(entities.contains("item 1 adaptivehostiles:apex_genome"), entities);
            // The alloy count is captured as a single digit and must lie from 3 to 5.
            Matcher alloy = Pattern.compile("item (\\d) adaptivehostiles:adaptive_alloy").matcher(entities);
            assertTrue(alloy.find() && Integer.parseInt(alloy.group(1)) >= 3 && Integer.parseInt(alloy.group(1)) <= 5, entities);
        }
    }

    @Test
    void creativeTabListsTheFifteenItemsInOrder() throws IOException {
        try (Session session = Session.server(dir)) {
            // Of the 19 registered mod items, the tab must list these 15 in this order, compared
            // with the namespace cut off.
            List<String> items = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main")).getDisplayItems().stream().map(stack -> stack.getItem().toString()).toList();
            assertEquals(List.of("genome_scanner", "provocation_serum", "field_splicer", "null_catalyst", "carapace_plate", "phase_membrane", "cinder_core",
                    "nullweave_fiber", "vital_tissue", "apex_genome", "adaptive_alloy", "chimera_helmet", "chimera_chestplate", "chimera_leggings", "chimera_boots"),
                    items.stream().map(item -> item.substring("adaptivehostiles:".length())).toList());
        }
    }

    @Test
    void dataLoadsLootAndTags() throws IOException {
        try (Session session = Session.server(dir)) {
            // The splicer's block loot table, rolled with an empty context, drops exactly one
            // splicer.
            List<ItemStack> drops = session.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id("blocks/field_splicer")))
                    .getRandomItems(new LootParams.Builder(session.server.overworld()).create(LootContextParamSets.EMPTY));
            assertEquals("[1 adaptivehostiles:field_splicer]", drops.toString());
        }
        // The tag files are read from the test classpath as plain text, not through the loaded
        // tags.
        assertTrue(new String(getClass().getResourceAsStream("/data/adaptivehostiles/tags/item/repairs_chimera_armor.json").readAllBytes()).contains("adaptivehostiles:adaptive_alloy"));
        assertTrue(new String(getClass().getResourceAsStream("/data/minecraft/tags/block/mineable/pickaxe.json").readAllBytes()).contains("adaptivehostiles:field_splicer"));
    }

    @Test
    void gameTestsPass() throws Exception {
        try (Session session = Session.server(dir)) {
            // A one-element array lets the lambda hand the failure count out.
            int[] failed = new int[1];
            String out = Session.capture(() -> {
                try {
                    // The checked reflection exception is wrapped because Runnable cannot throw
                    // it, and the printed output is kept for the failure message.
                    failed[0] = net.minecraft.gametest.Main.run(session.server);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(0, failed[0], out);
            assertTrue(out.contains("3 passed, 0 failed"));
        }
    }
}
