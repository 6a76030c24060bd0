// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.decoration;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    public ItemFrame(Level level, BlockPos pos, Direction facing) {
        super(EntityType.ITEM_FRAME, level);
        if (pos != null) setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }
    /**
     * This is empty here; in Minecraft it places the item in the frame.
     */
    public void setItem(ItemStack item, boolean update) { }
}
