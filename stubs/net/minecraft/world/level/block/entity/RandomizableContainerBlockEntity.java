// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.block.entity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class RandomizableContainerBlockEntity extends BlockEntity {
    private ResourceKey<LootTable> lootTable;

    public void setLootTable(ResourceKey<LootTable> lootTable, long seed) { this.lootTable = lootTable; }
    public ResourceKey<LootTable> getLootTable() { return lootTable; }
}
