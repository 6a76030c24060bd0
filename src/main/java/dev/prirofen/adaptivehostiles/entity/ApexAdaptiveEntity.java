/*
 * A persistent boss monster that builds resistance to the damage styles players use against it,
 * escalates through three health-based phases and shows its health on a boss bar. Player damage is
 * classified, recorded in server-wide combat memory, reduced if the style is already adapted, and
 * counted as exposure until the configured hit count triggers adaptation. Each server AI tick
 * updates the bar, plays a one-time introduction, reacts to phase increases and counts down
 * separate pulse and ability timers. Cooldowns, highest phase, the introduction flag and the
 * summoner persist through save data.
 */
package dev.prirofen.adaptivehostiles.entity;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.config.AdaptiveConfig;
import dev.prirofen.adaptivehostiles.data.CombatMemorySavedData;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public final class ApexAdaptiveEntity extends Monster
{
    /**
     * Built from the entity's UUID and display name at construction; progress is refreshed every
     * AI tick, the name again after loading, and players join or leave it as they start or stop
     * seeing the boss.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(getUUID(), getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);
    /**
     * Decremented every AI tick even without a target, so it can sit below zero and fire on the
     * first tick a target appears.
     */
    private int abilityCooldown = 82;
    private int pulseCooldown = 40;
    /**
     * Never decreases, so each phase transition effect plays at most once per boss, even if it
     * heals back above a threshold.
     */
    private int lastPhase = 1;
    private boolean introductionPlayed;
    /**
     * Only stored and written to save data in this class.
     */
    @Nullable private UUID summoner;

    /**
     * Persistence, together with removeWhenFarAway returning false, keeps the boss from
     * despawning.
     */
    public ApexAdaptiveEntity(EntityType<? extends ApexAdaptiveEntity> type, Level level) { super(type, level); this.xpReward = 120; this.setPersistenceRequired(); }
    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 260.0D).add(Attributes.ATTACK_DAMAGE, 14.0D).add(Attributes.ARMOR, 18.0D).add(Attributes.ARMOR_TOUGHNESS, 8.0D).add(Attributes.MOVEMENT_SPEED, 0.31D).add(Attributes.FOLLOW_RANGE, 52.0D).add(Attributes.KNOCKBACK_RESISTANCE, 0.86D); }
    public void setSummoner(@Nullable UUID summoner) { this.summoner = summoner; }

    @Override protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this)); this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.16D, false)); this.goalSelector.addGoal(6, new RandomStrollGoal(this, 0.72D)); this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 22.0F)); this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Retaliation against attackers outranks seeking players; the player search requires line
        // of sight and skips creative and spectator players.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this)); this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 8, true, false, (target, level) -> target instanceof Player player && !player.isCreative() && !player.isSpectator()));
    }
    @Override public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean result = super.doHurtTarget(level, target);
        if (result && target instanceof LivingEntity living) { level().playSound(null, blockPosition(), SoundEvents.SCULK_CATALYST_BLOOM, SoundSource.HOSTILE, 1.45F, 0.52F + random.nextFloat() * 0.1F); int phase = phase(); living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 45 + phase * 20, phase - 1)); if (phase >= 2) living.igniteForSeconds(2 + phase); if (phase == 3) living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 1)); }
        return result;
    }
    /**
     * The reduction is checked before exposure is counted, so the hit that triggers adaptation
     * lands at full damage and only later hits of that style are cut; an adapted fire hit of 20
     * becomes 6.8.
     */
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (source.getEntity() instanceof ServerPlayer player) {
            CombatStyle style = CombatStyle.classify(source); CombatMemorySavedData.get(player.level().getServer()).record(player.getUUID(), style);
            if (AdaptationData.has(this, style)) amount *= switch (style) { case FIRE, EXPLOSION -> 0.34F; case PROJECTILE -> 0.42F; case MAGIC -> 0.48F; case MELEE -> 0.55F; };
            int exposure = AdaptationData.addExposure(this, style);
            if (!AdaptationData.has(this, style) && exposure >= AdaptiveConfig.EXPOSURE_HITS.get()) { AdaptationData.adapt(this, style); this.setCustomName(Component.translatable("entity.adaptivehostiles.apex_adaptive")); this.setCustomNameVisible(false); mutationBurst(level, style, 64); }
        }
        // The 0.5 floor applies to every source, not just players, so even zero-damage hits still
        // register.
        return super.hurtServer(level, source, Math.max(0.5F, amount));
    }
    @Override protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level); this.bossEvent.setProgress(getHealth() / getMaxHealth());
        if (!introductionPlayed) { introductionPlayed = true; level.playSound(null, blockPosition(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 2.2F, 0.78F); mutationBurst(level, CombatStyle.EXPLOSION, 90); }
        // A rising phase shortens the ability timer to 12 ticks so the new phase's ability follows
        // almost at once.
        int phase = phase(); if (phase > lastPhase) {
            lastPhase = phase; abilityCooldown = 12; level.playSound(null, blockPosition(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 1.9F, phase == 2 ? 0.9F : 0.67F); level.sendParticles(phase == 2 ? ParticleTypes.ELECTRIC_SPARK : ParticleTypes.REVERSE_PORTAL, getX(), getY() + 1.8D, getZ(), 110, 1.6D, 1.3D, 1.6D, 0.15D);
        }
        // Pulse interval is 52 − 8 × phase: 44, 36 and 28 ticks, so the 22 floor is never reached
        // in phases 1 to 3.
        if (--pulseCooldown <= 0) { pulseCooldown = Math.max(22, 52 - phase * 8); level.playSound(null, blockPosition(), SoundEvents.SCULK_CATALYST_BLOOM, SoundSource.HOSTILE, 0.65F, 0.86F + phase * 0.08F); level.sendParticles(ParticleTypes.SCULK_SOUL, getX(), getY() + 1.65D, getZ(), 7 + phase * 3, 0.72D, 0.9D, 0.72D, 0.025D); }
        // Ability interval falls with phase and adaptation tier with a floor of 48: phase 1, tier
        // 0 gives 89 ticks; phase 3, tier 2 gives 43, clamped to 48.
        LivingEntity target = getTarget(); if (--abilityCooldown <= 0 && target != null) { abilityCooldown = Math.max(48, 106 - phase * 17 - AdaptationData.tier(this) * 6); performAbility(level, target, phase); }
    }
    /**
     * Phase 1 knocks back and gains resistance, phase 2 teleports beside the target and burns and
     * blinds nearby players, and phase 3 pushes harder, debuffs and heals.
     */
    private void performAbility(ServerLevel level, LivingEntity primary, int phase) {
        if (phase == 1) { radialPush(level, 8.5D, 1.2D, 5.0F); addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 55, 1)); mutationBurst(level, CombatStyle.MELEE, 55); return; }
        // The destination is a random point on a 3.2-block circle around the target at the
        // target's height.
        if (phase == 2) { double angle = random.nextDouble() * Math.PI * 2.0D; teleportTo(primary.getX() + Math.cos(angle) * 3.2D, primary.getY(), primary.getZ() + Math.sin(angle) * 3.2D); for (LivingEntity target : hostileTargets(level, 7.0D)) { target.igniteForSeconds(4.0F); target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 55, 0)); } mutationBurst(level, CombatStyle.FIRE, 72); return; }
        radialPush(level, 11.0D, 1.55D, 8.0F); for (LivingEntity target : hostileTargets(level, 11.0D)) { target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1)); target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 75, 2)); }
        // Players are counted again after the push, so those knocked out of range add nothing;
        // healing is 4 + 3 per player, reaching the 16 cap at four players.
        heal(Math.min(16.0F, 4.0F + hostileTargets(level, 11.0D).size() * 3.0F)); mutationBurst(level, CombatStyle.MAGIC, 95);
    }
    /**
     * Only the horizontal direction is normalised, with a fixed 0.48 upward push; the 0.1 minimum
     * length avoids dividing by zero when a player stands at the boss's exact X and Z.
     */
    private void radialPush(ServerLevel level, double radius, double strength, float damage) { for (LivingEntity target : hostileTargets(level, radius)) { double dx = target.getX() - getX(); double dz = target.getZ() - getZ(); double length = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz)); target.push(dx / length * strength, 0.48D, dz / length * strength); target.hurtServer(level, damageSources().mobAttack(this), damage); } }
    /**
     * The range is the bounding box grown by the radius on every side, a box rather than a sphere,
     * and only non-creative, non-spectator players qualify.
     */
    private List<LivingEntity> hostileTargets(ServerLevel level, double radius) { return level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius), e -> e instanceof Player player && !player.isCreative() && !player.isSpectator()); }
    private void mutationBurst(ServerLevel level, CombatStyle style, int count) { ParticleOptions particle = switch (style) { case FIRE -> ParticleTypes.SOUL_FIRE_FLAME; case EXPLOSION -> ParticleTypes.REVERSE_PORTAL; case PROJECTILE -> ParticleTypes.ELECTRIC_SPARK; case MAGIC -> ParticleTypes.SCULK_SOUL; case MELEE -> ParticleTypes.WAX_ON; }; level.sendParticles(particle, getX(), getY() + 1.7D, getZ(), count, 1.25D, 1.2D, 1.25D, 0.08D); level.playSound(null, blockPosition(), SoundEvents.SCULK_CATALYST_BLOOM, SoundSource.HOSTILE, 1.15F, 0.82F + random.nextFloat() * 0.18F); }
    /**
     * With 260 max health, 175 health (ratio 0.673) is phase 1, 170 (0.654) is phase 2 and 88
     * (0.338) is phase 3; the max of 1 keeps the division away from zero.
     */
    public int phase() { float ratio = getHealth() / Math.max(1.0F, getMaxHealth()); return ratio > 0.67F ? 1 : ratio > 0.34F ? 2 : 3; }
    /**
     * Besides normal loot, drops one genome and three to five alloy.
     */
    @Override protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) { super.dropCustomDeathLoot(level, source, recentlyHit); spawnAtLocation(level, new ItemStack(ModItems.APEX_GENOME.get())); spawnAtLocation(level, new ItemStack(ModItems.ADAPTIVE_ALLOY.get(), 3 + random.nextInt(3))); }
    @Override public void startSeenByPlayer(ServerPlayer player) { super.startSeenByPlayer(player); this.bossEvent.addPlayer(player); }
    @Override public void stopSeenByPlayer(ServerPlayer player) { super.stopSeenByPlayer(player); this.bossEvent.removePlayer(player); }
    @Override public Component getDisplayName() { return hasCustomName() ? getCustomName() : Component.translatable("entity.adaptivehostiles.apex_adaptive"); }
    @Override public boolean removeWhenFarAway(double distance) { return false; }
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("AbilityCooldown", abilityCooldown); output.putInt("PulseCooldown", pulseCooldown); output.putInt("LastPhase", lastPhase); output.putBoolean("IntroductionPlayed", introductionPlayed); if (summoner != null) output.putString("Summoner", summoner.toString()); }
    /**
     * Missing cooldowns default to 1 so the timers fire shortly after loading; a missing summoner
     * reads as an empty string, which fails to parse and leaves it null. The bar name is refreshed
     * because a custom name may have just been loaded.
     */
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); abilityCooldown = input.getIntOr("AbilityCooldown", 1); pulseCooldown = input.getIntOr("PulseCooldown", 1); lastPhase = Math.max(1, input.getIntOr("LastPhase", 1)); introductionPlayed = input.getBooleanOr("IntroductionPlayed", false); summoner = null; try { summoner = UUID.fromString(input.getStringOr("Summoner", "")); } catch (IllegalArgumentException ignored) { /* missing or malformed summoner stays null */ } this.bossEvent.setName(getDisplayName()); }
}
