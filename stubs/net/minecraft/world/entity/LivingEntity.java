// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private LivingEntity lastHurtByMob;
    private int swingTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for " + type);
        type.attributes.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { AttributeInstance instance = attributes.get(attribute); return instance == null ? 0 : instance.getValue(); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return attributes.get(attribute).getBaseValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Keeps the stronger of an old and a new instance of the same effect. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect().value());
        // A weaker new effect is simply dropped here, while Minecraft keeps a longer-lasting
        // weaker one hidden under the stronger and switches to it when the stronger runs out.
        if (old != null && (old.getAmplifier() > effect.getAmplifier() || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.getEffect().value(), effect);
        return true;
    }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void swing() { swingTime = 6; }
    public float getAttackAnim(float partialTick) { return swingTime > 0 ? (6 - swingTime + partialTick) / 6.0F : 0.0F; }

    @Override public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        if (swingTime > 0) swingTime--;
        BusGroup.DEFAULT.post(new LivingEvent.LivingTickEvent(this));
    }

    /** Posts LivingHurtEvent, applies the changed amount and remembers the attacker; at 0 health the entity dies. */
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) return false;
        // Armor, resistance, absorption and the hurt cooldown are not applied in this stub, unlike
        // Minecraft, so the event's amount comes off health in full.
        amount = BusGroup.DEFAULT.post(new LivingHurtEvent(this, source, amount)).getAmount();
        if (amount <= 0) return false;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        setHealth(health - amount);
        if (health <= 0) {
            BusGroup.DEFAULT.post(new LivingDeathEvent(this, source));
            // Only this hook runs here, while Minecraft also drops the loot table and experience
            // on death.
            dropCustomDeathLoot(level, source, true);
            // Removed at once in this stub, whereas Minecraft plays a death animation for some
            // ticks before removing the entity.
            if (!(this instanceof Player)) discard();
        }
        return true;
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) { }

    @Override protected void addAdditionalSaveData(ValueOutput output) {
        attributes.forEach((attribute, instance) -> output.putDouble("Attribute." + attribute.value().id(), instance.getBaseValue()));
        output.putDouble("Health", health);
    }

    @Override protected void readAdditionalSaveData(ValueInput input) {
        attributes.forEach((attribute, instance) -> instance.setBaseValue(input.getDoubleOr("Attribute." + attribute.value().id(), instance.getBaseValue())));
        setHealth((float) input.getDoubleOr("Health", health));
    }
}
