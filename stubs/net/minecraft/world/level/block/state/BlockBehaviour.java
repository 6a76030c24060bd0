// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.block.state;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Properties keeps only the block id: the other setters return the builder unchanged, unlike
 * Minecraft, where they set hardness, sound, light and tool needs.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        public ResourceKey<Block> id;

        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
    }
}
