// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;
import java.util.Comparator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/** Without a target, picks the nearest matching entity in follow range; creative and spectator players are skipped. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> type;
    private final TargetingConditions.Selector selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }
    /**
     * The interval, mustSee and mustReach arguments are ignored here, while Minecraft searches
     * only on a random one-in-interval chance and requires line of sight when mustSee is set.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, TargetingConditions.Selector selector) {
        this.mob = mob; this.type = type; this.selector = selector;
    }

    @Override public void tick() {
        if (mob.getTarget() != null || !(mob.level() instanceof ServerLevel level)) return;
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        level.getEntitiesOfClass(type, mob.getBoundingBox().inflate(range), entity -> entity != mob && entity.isAlive() && mob.distanceTo(entity) <= range
                && !(entity instanceof Player player && (player.isCreative() || player.isSpectator())) && (selector == null || selector.test(entity, level)))
            .stream().min(Comparator.comparingDouble(mob::distanceTo)).ifPresent(mob::setTarget);
    }
}
