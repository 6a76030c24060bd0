/*
 * A scanner with two uses. Right-clicking a monster lists its tier and traits, costs one
 * durability and starts a short cooldown. Using it in the air reports the holder's own combat
 * profile from server memory. Messages are sent only on the server, while both sides return
 * SUCCESS.
 */
package dev.prirofen.adaptivehostiles.item;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.data.CombatMemorySavedData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class GenomeScannerItem extends Item {
    public GenomeScannerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Non-monsters pass, leaving the interaction to other handlers.
        if (!(target instanceof Monster monster)) {
            return InteractionResult.PASS;
        }
        // Messages, sound, cooldown and wear happen only server-side. The client still returns
        // SUCCESS, so the hand swings.
        if (!player.level().isClientSide()) {
            MutableComponent heading = Component.translatable("message.adaptivehostiles.scan", target.getDisplayName(), AdaptationData.tier(monster)).withStyle(ChatFormatting.AQUA);
            List<Component> traits = AdaptationData.traitComponents(monster);
            player.sendSystemMessage(heading);
            if (traits.isEmpty()) {
                player.sendSystemMessage(Component.translatable("message.adaptivehostiles.scan_none").withStyle(ChatFormatting.GRAY));
            } else {
                for (Component trait : traits) {
                    player.sendSystemMessage(Component.literal("  • ").withStyle(ChatFormatting.DARK_AQUA).append(trait));
                }
            }
            // Pitch rises 0.08 per trait, capped at +0.4. Three traits give 1.49, and five or more
            // give 1.65.
            player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.35F, 1.25F + Math.min(0.4F, traits.size() * 0.08F));
            // A 10-tick cooldown, then one durability point.
            player.getCooldowns().addCooldown(stack, 10);
            stack.hurtAndBreak(1, player, hand);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            CombatMemorySavedData.Profile profile = CombatMemorySavedData.get(serverPlayer.level().getServer()).profile(player.getUUID());
            // An empty profile returns early, so dominant() is only read once at least one action
            // is recorded.
            if (profile.total() == 0) {
                player.sendSystemMessage(Component.translatable("message.adaptivehostiles.profile_empty").withStyle(ChatFormatting.GRAY));
                return InteractionResult.SUCCESS;
            }
            CombatStyle dominant = profile.dominant();
            // Reports the dominant style, the total recorded actions and the player's kills of
            // adapted monsters.
            player.sendSystemMessage(Component.translatable("message.adaptivehostiles.profile", Component.translatable("style.adaptivehostiles." + dominant.id()).withStyle(dominant.color()), profile.total(), profile.mutationKills()).withStyle(ChatFormatting.AQUA));
        }
        return InteractionResult.SUCCESS;
    }
}
