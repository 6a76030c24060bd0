// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks straight at the target and, within 2 blocks, hits it at most once every 20 ticks. */
public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private int cooldown;

    public MeleeAttackGoal(Mob mob, double speed, boolean followingTargetEvenIfNotSeen) { this.mob = mob; this.speed = speed; }

    @Override public void tick() {
        if (cooldown > 0) cooldown--;
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double distance = mob.distanceTo(target);
        if (distance > 1.5) mob.moveTowards(target, Math.min(distance - 1.5, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speed));
        if (cooldown == 0 && mob.distanceTo(target) <= 2.0 && mob.level() instanceof ServerLevel level) {
            cooldown = 20;
            mob.doHurtTarget(level, target);
        }
    }
}
