/*
 * Armor whose pieces each carry one gene in a socket. The helmet, called every tick from the
 * player tick handler, tallies genes across all worn Chimera pieces. It then grants one status
 * effect per distinct gene, stronger when three or more pieces share that gene. The tooltip shows
 * the socketed gene or an empty socket.
 */
package dev.prirofen.adaptivehostiles.item;

import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.adaptation.GeneSocket;

import java.util.EnumMap;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.Level;

public final class ChimeraArmorItem extends Item {
    /**
     * Only a HELMET-type instance applies the set, so any other Chimera piece sitting in the head
     * slot does nothing.
     */
    private final ArmorType type;

    public ChimeraArmorItem(ArmorType type, Properties properties) {
        super(properties.humanoidArmor(ChimeraArmorMaterial.INSTANCE, type));
        this.type = type;
    }

    public void applyArmorSet(Level level, Player player) {
        if (level.isClientSide() || type != ArmorType.HELMET) {
            return;
        }

        // Genes are counted over the four armor slots. Non-Chimera items and empty sockets are
        // skipped.
        EnumMap<CombatStyle, Integer> counts = new EnumMap<>(CombatStyle.class);
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!(stack.getItem() instanceof ChimeraArmorItem)) {
                continue;
            }
            CombatStyle gene = GeneSocket.get(stack);
            if (gene != null) {
                counts.merge(gene, 1, Integer::sum);
            }
        }

        // Amplifier 1 needs three matching pieces. FIRE in head, chest and legs with MELEE on the
        // boots gives Fire Resistance II and Resistance I.
        counts.forEach((style, count) -> applyGene(player, style, count >= 3 ? 1 : 0));
    }

    private static void applyGene(Player player, CombatStyle style, int amplifier) {
        Holder<MobEffect> effect = switch (style) {
            case MELEE -> MobEffects.RESISTANCE;
            case PROJECTILE -> MobEffects.SPEED;
            case FIRE -> MobEffects.FIRE_RESISTANCE;
            case EXPLOSION -> MobEffects.ABSORPTION;
            case MAGIC -> MobEffects.REGENERATION;
        };
        // 35 ticks outlasts the per-tick refresh, so the effect holds while the set is worn and
        // lapses under two seconds after removal. It is ambient, hides particles and shows its
        // icon.
        player.addEffect(new MobEffectInstance(effect, 35, amplifier, true, false, true));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> lines, TooltipFlag tooltipFlag) {
        // The tooltip shows either the gene line or the empty line, and always ends with the
        // splicer hint.
        CombatStyle gene = GeneSocket.get(stack);
        if (gene == null) {
            lines.accept(Component.translatable("tooltip.adaptivehostiles.gene_empty").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            lines.accept(Component.translatable("tooltip.adaptivehostiles.gene_socket", Component.translatable("style.adaptivehostiles." + gene.id()).withStyle(gene.color())).withStyle(ChatFormatting.GRAY));
        }
        lines.accept(Component.translatable("tooltip.adaptivehostiles.splicer_hint").withStyle(ChatFormatting.DARK_GRAY));
    }
}
