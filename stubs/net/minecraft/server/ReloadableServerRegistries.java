// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    public static final class Holder {
        public LootTable getLootTable(ResourceKey<LootTable> key) { return LootTable.TABLES.getOrDefault(key.location(), LootTable.EMPTY); }
    }
}
