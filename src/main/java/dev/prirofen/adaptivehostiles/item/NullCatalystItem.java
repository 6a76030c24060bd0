/*
 * A consumable that strips all adaptation from an adapted monster on right-click, tells the
 * player, and uses up one item outside creative mode.
 */
package dev.prirofen.adaptivehostiles.item;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class NullCatalystItem extends Item {
    public NullCatalystItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Unadapted monsters pass, so the catalyst is never spent on them.
        if (!(target instanceof Monster monster) || !AdaptationData.isAdapted(monster)) {
            return InteractionResult.PASS;
        }
        if (!player.level().isClientSide()) {
            AdaptationData.clear(monster);
            player.sendSystemMessage(Component.translatable("message.adaptivehostiles.stabilized", target.getDisplayName()).withStyle(ChatFormatting.AQUA));
            // instabuild is the creative-mode ability, so creative players keep the stack.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
