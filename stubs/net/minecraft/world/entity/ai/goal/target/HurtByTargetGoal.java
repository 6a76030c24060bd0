// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets the last entity that hurt the mob. */
public class HurtByTargetGoal extends Goal {
    private final Mob mob;

    public HurtByTargetGoal(Mob mob, Class<?>... ignored) { this.mob = mob; }

    @Override public void tick() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker != null && attacker.isAlive()) mob.setTarget(attacker);
    }
}
