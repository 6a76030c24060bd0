/*
 * Names three cache tiers and turns each into the loot-table key that a genome cache rolls when
 * used.
 */
package dev.prirofen.adaptivehostiles.item;

import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Each tier opens the loot table adaptivehostiles:gameplay/cache/<tier>.
 */
public enum CacheTier {
    MINOR,
    PRIME,
    APEX;

    public ResourceKey<LootTable> lootTable() {
        // Locale.ROOT keeps the lowercasing independent of the system locale, so PRIME always
        // gives gameplay/cache/prime.
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("adaptivehostiles", "gameplay/cache/" + name().toLowerCase(Locale.ROOT)));
    }
}
