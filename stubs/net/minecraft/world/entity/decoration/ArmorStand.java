// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.decoration;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level, double x, double y, double z) { super(EntityType.ARMOR_STAND, level); setPos(x, y, z); }
    public void setNoBasePlate(boolean noBasePlate) { }
    public void setShowArms(boolean showArms) { }
}
