// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.storage.loot;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public record LootParams(ServerLevel level) {
    public static final class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) { this.level = level; }
        public LootParams create(LootContextParamSets parameters) { return new LootParams(level); }
    }
}
