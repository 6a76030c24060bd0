// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector(), targetSelector = new GoalSelector();
    protected int xpReward;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Goals are registered on every side here; Minecraft registers them only when the level is
        // a server level.
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }

    protected void registerGoals() { }
    protected void customServerAiStep(ServerLevel level) { }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public boolean removeWhenFarAway(double distance) { return true; }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        swing();
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) + getMainHandItem().getItem().getAttackDamageBonus();
        return target.hurtServer(level, damageSources().mobAttack(this), damage);
    }

    /** Moves straight toward the entity, facing it. */
    public void moveTowards(Entity other, double step) {
        double dx = other.getX() - getX(), dy = other.getY() - getY(), dz = other.getZ() - getZ(), length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length < 1.0E-6) return;
        setPos(getX() + dx / length * step, getY() + dy / length * step, getZ() + dz / length * step);
        setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
    }

    @Override public void tick() {
        super.tick();
        if (!isAlive() || noAi || !(level() instanceof ServerLevel level)) return;
        if (target != null && !target.isAlive()) target = null;
        targetSelector.tick();
        goalSelector.tick();
        customServerAiStep(level);
    }

    @Override protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // recentlyHit is ignored here; Minecraft drops equipment only when the mob was
            // recently hit by a player or the slot's chance is above 1, and it may damage the
            // dropped item.
            if (!stack.isEmpty() && random.nextFloat() < dropChances.getOrDefault(slot, 0.085F)) spawnAtLocation(level, stack);
        }
    }

    @Override protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("PersistenceRequired", persistenceRequired);
        output.putBoolean("NoAI", noAi);
    }

    @Override protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
        noAi = input.getBooleanOr("NoAI", false);
    }
}
