// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;
public record LootContextParamSets(String name) {
    public static final LootContextParamSets EMPTY = new LootContextParamSets("empty");
}
