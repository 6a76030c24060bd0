/*
 * Declares every item of the mod in one item register. Most of them are also recorded in
 * CREATIVE_ORDER, which the creative tab walks in insertion order. add registers an item and
 * appends it to the list, legacy only registers it, and material is add with a plain
 * fire-resistant item of a given rarity. Static fields initialize top to bottom, so declaration
 * order is tab order. The suppliers themselves run later, once register has attached ITEMS to the
 * mod bus.
 */
package dev.prirofen.adaptivehostiles.registry;

import dev.prirofen.adaptivehostiles.compat.RegistryCompat;
import dev.prirofen.adaptivehostiles.item.CacheTier;
import dev.prirofen.adaptivehostiles.item.ChimeraArmorItem;
import dev.prirofen.adaptivehostiles.item.ChimeraTier;
import dev.prirofen.adaptivehostiles.item.GenomeCacheItem;
import dev.prirofen.adaptivehostiles.item.GenomeScannerItem;
import dev.prirofen.adaptivehostiles.item.NullCatalystItem;
import dev.prirofen.adaptivehostiles.item.ProvocationSerumItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "adaptivehostiles");
    /**
     * Filled as a side effect of static initialization through add, so moving a field moves its
     * place in the tab. The list is a plain ArrayList with no duplicate check.
     */
    public static final List<RegistryObject<? extends Item>> CREATIVE_ORDER = new ArrayList<>();

    /**
     * Stacks to 1 with 256 durability; as the first add call it heads the tab, and the tab also
     * uses it as its icon.
     */
    public static final RegistryObject<Item> GENOME_SCANNER = add("genome_scanner", () ->
            new GenomeScannerItem(RegistryCompat.itemProperties("adaptivehostiles", "genome_scanner").stacksTo(1).durability(256).rarity(Rarity.RARE)));
    public static final RegistryObject<Item> PROVOCATION_SERUM = add("provocation_serum", () ->
            new ProvocationSerumItem(RegistryCompat.itemProperties("adaptivehostiles", "provocation_serum").stacksTo(16).rarity(Rarity.RARE)));
    /**
     * The block is fetched with get() inside the supplier, which works only after ModBlocks has
     * registered it. This entry uses blockItemProperties rather than itemProperties.
     */
    public static final RegistryObject<Item> FIELD_SPLICER = add("field_splicer", () ->
            new BlockItem(ModBlocks.FIELD_SPLICER.get(), RegistryCompat.blockItemProperties("adaptivehostiles", "field_splicer").rarity(Rarity.RARE)));
    /**
     * Registered through legacy, so the saber exists in the item registry but not in
     * CREATIVE_ORDER. Given the player's base attack speed of 4, the -2.25 speed argument yields
     * 1.75 attacks per second.
     */
    public static final RegistryObject<Item> CHIMERA_SABER = legacy("chimera_saber", () ->
            new Item(RegistryCompat.itemProperties("adaptivehostiles", "chimera_saber")
                    .stacksTo(1)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                    .sword(ChimeraTier.INSTANCE, 4.0F, -2.25F)));
    public static final RegistryObject<Item> NULL_CATALYST = add("null_catalyst", () ->
            new NullCatalystItem(RegistryCompat.itemProperties("adaptivehostiles", "null_catalyst").stacksTo(16).rarity(Rarity.RARE)));
    /**
     * All three cache tiers go through legacy; each passes its CacheTier to GenomeCacheItem, and
     * only the apex cache stacks to 8 and is fire resistant.
     */
    public static final RegistryObject<Item> MINOR_CACHE = legacy("minor_specimen_cache", () ->
            new GenomeCacheItem(CacheTier.MINOR, RegistryCompat.itemProperties("adaptivehostiles", "minor_specimen_cache").stacksTo(16).rarity(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> PRIME_CACHE = legacy("prime_specimen_cache", () ->
            new GenomeCacheItem(CacheTier.PRIME, RegistryCompat.itemProperties("adaptivehostiles", "prime_specimen_cache").stacksTo(16).rarity(Rarity.RARE)));
    public static final RegistryObject<Item> APEX_CACHE = legacy("apex_specimen_cache", () ->
            new GenomeCacheItem(CacheTier.APEX, RegistryCompat.itemProperties("adaptivehostiles", "apex_specimen_cache").stacksTo(8).rarity(Rarity.EPIC).fireResistant()));

    /**
     * These seven entries go through material, so each is fire resistant and listed in the tab
     * right after the null catalyst.
     */
    public static final RegistryObject<Item> CARAPACE_PLATE = material("carapace_plate", Rarity.UNCOMMON);
    public static final RegistryObject<Item> PHASE_MEMBRANE = material("phase_membrane", Rarity.UNCOMMON);
    public static final RegistryObject<Item> CINDER_CORE = material("cinder_core", Rarity.UNCOMMON);
    public static final RegistryObject<Item> NULLWEAVE_FIBER = material("nullweave_fiber", Rarity.RARE);
    public static final RegistryObject<Item> VITAL_TISSUE = material("vital_tissue", Rarity.UNCOMMON);
    public static final RegistryObject<Item> APEX_GENOME = material("apex_genome", Rarity.EPIC);
    public static final RegistryObject<Item> ADAPTIVE_ALLOY = material("adaptive_alloy", Rarity.RARE);

    /**
     * The four armor pieces differ only in ArmorType and name, and they are the last entries in
     * tab order.
     */
    public static final RegistryObject<Item> CHIMERA_HELMET = add("chimera_helmet", () ->
            new ChimeraArmorItem(ArmorType.HELMET, RegistryCompat.itemProperties("adaptivehostiles", "chimera_helmet").rarity(Rarity.EPIC)));
    public static final RegistryObject<Item> CHIMERA_CHESTPLATE = add("chimera_chestplate", () ->
            new ChimeraArmorItem(ArmorType.CHESTPLATE, RegistryCompat.itemProperties("adaptivehostiles", "chimera_chestplate").rarity(Rarity.EPIC)));
    public static final RegistryObject<Item> CHIMERA_LEGGINGS = add("chimera_leggings", () ->
            new ChimeraArmorItem(ArmorType.LEGGINGS, RegistryCompat.itemProperties("adaptivehostiles", "chimera_leggings").rarity(Rarity.EPIC)));
    public static final RegistryObject<Item> CHIMERA_BOOTS = add("chimera_boots", () ->
            new ChimeraArmorItem(ArmorType.BOOTS, RegistryCompat.itemProperties("adaptivehostiles", "chimera_boots").rarity(Rarity.EPIC)));

    /**
     * The same name serves as both the registry path and the key passed to itemProperties, so for
     * materials the two always match.
     */
    private static RegistryObject<Item> material(String name, Rarity rarity) {
        return add(name, () -> new Item(RegistryCompat.itemProperties("adaptivehostiles", name).rarity(rarity).fireResistant()));
    }

    /**
     * Registration comes first so that the RegistryObject stored in the list is the same one
     * returned; the supplier is not called here.
     */
    private static RegistryObject<Item> add(String name, Supplier<? extends Item> item) {
        RegistryObject<Item> registered = ITEMS.register(name, item);
        CREATIVE_ORDER.add(registered);
        return registered;
    }

    // Registered without being listed in the creative tab.
    private static RegistryObject<Item> legacy(String name, Supplier<? extends Item> item) {
        return ITEMS.register(name, item);
    }

    /**
     * Attaching to the mod bus is what eventually runs every supplier above. CREATIVE_ORDER is
     * already full by then, because class initialization ran every add call.
     */
    public static void register(BusGroup modBus) {
        ITEMS.register(modBus);
    }

    private ModItems() {
    }
}
