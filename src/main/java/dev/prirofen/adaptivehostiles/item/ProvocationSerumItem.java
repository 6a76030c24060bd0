/*
 * A consumable that forces a monster to adapt to the user's own combat profile. It grants the
 * profile's dominant style, or the secondary style if the monster already has the dominant one. It
 * then plays particles and a drink sound, messages the player, and uses one item outside creative
 * mode.
 */
package dev.prirofen.adaptivehostiles.item;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.data.CombatMemorySavedData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ProvocationSerumItem extends Item {
    public ProvocationSerumItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Passes unless the target is a Monster and the user a ServerPlayer.
        if (!(target instanceof Monster monster) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        if (!player.level().isClientSide()) {
            CombatMemorySavedData.Profile profile = CombatMemorySavedData.get(serverPlayer.level().getServer()).profile(player.getUUID());
            // If the profile is MELEE-dominant with FIRE second, a monster lacking MELEE gets
            // MELEE, and one that already has MELEE gets FIRE.
            CombatStyle gene = AdaptationData.has(monster, profile.dominant()) ? profile.secondary() : profile.dominant();
            AdaptationData.adapt(monster, gene);
            ServerLevel level = serverPlayer.level();
            // 34 composter particles, with a wider spread (55% of width) and faster speed (0.08)
            // than the event handler's bursts.
            level.sendParticles(ParticleTypes.COMPOSTER, monster.getX(), monster.getY() + monster.getBbHeight() * 0.55D, monster.getZ(), 34, monster.getBbWidth() * 0.55D, monster.getBbHeight() * 0.4D, monster.getBbWidth() * 0.55D, 0.08D);
            monster.playSound(SoundEvents.GENERIC_DRINK.value(), 1.0F, 0.55F);
            player.sendSystemMessage(Component.translatable("message.adaptivehostiles.provoked", monster.getDisplayName(), Component.translatable("style.adaptivehostiles." + gene.id()).withStyle(gene.color())).withStyle(ChatFormatting.RED));
            // Creative players keep the serum. Everyone else uses one.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
