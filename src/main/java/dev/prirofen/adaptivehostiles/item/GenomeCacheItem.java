package dev.prirofen.adaptivehostiles.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

/**
 * Using a cache rolls its tier's loot table and gives the loot to the user.
 */
public final class GenomeCacheItem extends Item {
    private final CacheTier tier;

    public GenomeCacheItem(CacheTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel) {
            LootParams params = new LootParams.Builder(serverLevel).create(LootContextParamSets.EMPTY);
            for (ItemStack loot : serverLevel.getServer().reloadableRegistries().getLootTable(tier.lootTable()).getRandomItems(params)) {
                // Whatever the inventory cannot take is dropped at the player.
                if (!player.addItem(loot)) {
                    player.drop(loot, false);
                }
            }
            // Creative mode keeps the cache.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
