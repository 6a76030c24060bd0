package dev.prirofen.adaptivehostiles.block;

import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.adaptation.GeneSocket;
import dev.prirofen.adaptivehostiles.item.ChimeraArmorItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Field Gene Splicer. Right-clicked with a Chimera armour piece in the main hand, it splices the gene
 * sample held in the off hand into the piece, or clears the piece's gene when the off hand is empty.
 */
public final class FieldSplicerBlock extends Block {
    public FieldSplicerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only armour in the main hand is spliced; anything else falls through to other interactions.
        if (hand != InteractionHand.MAIN_HAND || !(stack.getItem() instanceof ChimeraArmorItem)) {
            return InteractionResult.PASS;
        }
        ItemStack sample = player.getOffhandItem();
        if (sample.isEmpty()) {
            if (!level.isClientSide()) {
                GeneSocket.clear(stack);
            }
            return InteractionResult.SUCCESS;
        }
        // An off-hand item that is not a gene sample leaves the armour as it is.
        CombatStyle gene = GeneSocket.fromSample(sample.getItem());
        if (gene == null) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            GeneSocket.set(stack, gene);
            // Creative mode keeps the sample.
            if (!player.getAbilities().instabuild) {
                sample.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
