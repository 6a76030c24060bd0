/*
 * Static Forge-bus handlers that drive the adaptation loop. When a player hurts a monster, the
 * hit's combat style goes into that player's server-wide memory. The hit then either counts toward
 * the monster adapting to that style or, once adapted, is weakened. Adapted monsters strike back
 * with trait effects, drop samples when killed and shed particles while alive. Monsters that
 * appear near a player with enough recorded actions may join already adapted to that player's
 * dominant style. Per-monster state goes through AdaptationData and per-player memory through
 * CombatMemorySavedData, which the item classes also use.
 */
package dev.prirofen.adaptivehostiles.event;

import dev.prirofen.adaptivehostiles.adaptation.AdaptationData;
import dev.prirofen.adaptivehostiles.adaptation.CombatStyle;
import dev.prirofen.adaptivehostiles.command.AdaptiveCommands;
import dev.prirofen.adaptivehostiles.config.AdaptiveConfig;
import dev.prirofen.adaptivehostiles.data.CombatMemorySavedData;
import dev.prirofen.adaptivehostiles.item.ChimeraArmorItem;
import dev.prirofen.adaptivehostiles.registry.ModItems;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "adaptivehostiles", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AdaptiveEvents {
    private AdaptiveEvents() {
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        AdaptiveCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity living = event.getEntity();
        // Only hits a player deals to a monster feed memory and adaptation. Memory is recorded
        // before the trait check, so every such hit counts, even one the monster already resists.
        if (living instanceof Monster monster && event.getSource().getEntity() instanceof ServerPlayer player) {
            CombatStyle hit = CombatStyle.classify(event.getSource());
            CombatMemorySavedData.get(player.level().getServer()).record(player.getUUID(), hit);
            if (AdaptationData.has(monster, hit)) {
                // Scales the damage by the style's multiplier, with a floor of 0.5. A 10-damage
                // melee hit becomes 5.5. A 1-damage fire hit would be 0.35, so it is raised to
                // 0.5.
                event.setAmount(Math.max(0.5F, event.getAmount() * counterMultiplier(hit)));
                if (hit == CombatStyle.FIRE) {
                    monster.clearFire();
                }
                if (hit == CombatStyle.PROJECTILE) {
                    // 40 ticks of amplifier 1 (Speed II), marked ambient and with particles
                    // hidden.
                    monster.addEffect(new MobEffectInstance(MobEffects.SPEED, 40, 1, true, false));
                }
            } else if (AdaptationData.addExposure(monster, hit) >= AdaptiveConfig.EXPOSURE_HITS.get()) {
                AdaptationData.adapt(monster, hit);
                ServerLevel level = (ServerLevel) monster.level();
                burst(level, monster, hit, 28);
                monster.playSound(SoundEvents.SCULK_CATALYST_BLOOM, 1.0F, 0.8F + monster.getRandom().nextFloat() * 0.3F);
                player.sendSystemMessage(Component.translatable("message.adaptivehostiles.evolved", monster.getDisplayName(),
                        Component.translatable("trait.adaptivehostiles." + hit.traitId()).withStyle(hit.color())).withStyle(hit.color()));
            }
        }

        // Opposite direction: an adapted monster hurting a player adds one effect per trait it
        // holds, and these stack. A monster with MELEE and FIRE both slows and ignites its target.
        if (living instanceof Player player && event.getSource().getEntity() instanceof Monster monster && AdaptationData.isAdapted(monster)) {
            var traits = AdaptationData.traits(monster);
            if (traits.contains(CombatStyle.MELEE)) {
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, 0));
            }
            if (traits.contains(CombatStyle.FIRE)) {
                player.igniteForSeconds(3.0F);
            }
            if (traits.contains(CombatStyle.EXPLOSION)) {
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 70, 0));
            }
            if (traits.contains(CombatStyle.MAGIC)) {
                // Heals the monster by 35% of the damage dealt, at least 1 point. A 6-damage hit
                // heals 2.1.
                monster.heal(Math.max(1.0F, event.getAmount() * 0.35F));
            }
        }
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Monster monster) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // The flag lives in the entity's persistent data, so a monster that reloads with its chunk
        // is not rolled again. It is set before the player lookup, so a monster gets one roll even
        // when nobody is within 48 blocks.
        if (monster.getPersistentData().getBooleanOr("adaptivehostiles_spawn_checked", false)) {
            return;
        }
        monster.getPersistentData().putBoolean("adaptivehostiles_spawn_checked", true);
        var nearest = level.getNearestPlayer(monster, 48.0D);
        if (!(nearest instanceof ServerPlayer player)) {
            return;
        }

        CombatMemorySavedData.Profile profile = CombatMemorySavedData.get(level.getServer()).profile(player.getUUID());
        if (profile.total() < AdaptiveConfig.MIN_MEMORY_ACTIONS.get()) {
            return;
        }

        // The chance climbs linearly from the base to the max config value as recorded actions go
        // from 0 to 160, then stays at max. At 80 actions, progression is 0.5 and the chance sits
        // halfway between the two.
        double progression = Math.min(1.0D, profile.total() / 160.0D);
        double chance = AdaptiveConfig.BASE_EVOLVED_SPAWN_CHANCE.get() + progression * (AdaptiveConfig.MAX_EVOLVED_SPAWN_CHANCE.get() - AdaptiveConfig.BASE_EVOLVED_SPAWN_CHANCE.get());
        // Bails out when the roll is above the chance, so the spawn adapts with probability equal
        // to chance.
        if (monster.getRandom().nextDouble() > chance) {
            return;
        }

        AdaptationData.adapt(monster, profile.dominant());
        // Profiles with at least 80 actions add a further 25% roll for a second trait from the
        // secondary style.
        if (profile.total() >= 80 && monster.getRandom().nextFloat() < 0.25F) {
            AdaptationData.adapt(monster, profile.secondary());
        }
        burst(level, monster, profile.dominant(), 12);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only adapted monsters killed by a ServerPlayer drop samples.
        if (!(event.getEntity() instanceof Monster monster) || !AdaptationData.isAdapted(monster) || !(event.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }
        var traits = new ArrayList<>(AdaptationData.traits(monster));
        // One style is picked uniformly from the copied trait list, and every sample in this drop
        // uses it.
        CombatStyle sample = traits.get(monster.getRandom().nextInt(traits.size()));
        ServerLevel level = (ServerLevel) monster.level();
        // Sample counts by tier: tier 1 drops 1, tier 2 drops 1 + 1, tier 3 drops 2 + 2 plus an
        // Apex Genome.
        monster.spawnAtLocation(level, new ItemStack(sampleItem(sample), 1 + (AdaptationData.tier(monster) == 3 ? 1 : 0)));
        int tier = AdaptationData.tier(monster);
        if (tier >= 2) {
            monster.spawnAtLocation(level, new ItemStack(sampleItem(sample), tier - 1));
        }
        if (tier == 3) {
            monster.spawnAtLocation(level, ModItems.APEX_GENOME.get().getDefaultInstance());
        }
        CombatMemorySavedData.get(player.level().getServer()).recordMutationKill(player.getUUID());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // A Chimera piece worn on the head refreshes set effects every player tick. Players always
        // return here, so the monster logic below never runs for them.
        if (event.getEntity() instanceof Player player) {
            if (player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof ChimeraArmorItem helmet) {
                helmet.applyArmorSet(player.level(), player);
            }
            return;
        }

        if (!(event.getEntity() instanceof Monster monster) || !(monster.level() instanceof ServerLevel level) || !AdaptationData.isAdapted(monster)) {
            return;
        }
        // Every 20 ticks, each trait sheds 2 particles. Every 80 ticks, a wounded MAGIC monster
        // heals 1 plus its tier, so tier 2 heals 3.
        if (monster.tickCount % 20 == 0) {
            for (CombatStyle trait : AdaptationData.traits(monster)) {
                burst(level, monster, trait, 2);
            }
        }
        if (monster.tickCount % 80 == 0 && AdaptationData.has(monster, CombatStyle.MAGIC) && monster.getHealth() < monster.getMaxHealth()) {
            monster.heal(1.0F + AdaptationData.tier(monster));
        }
    }

    /**
     * These switch expressions cover every CombatStyle constant with no default, so adding a style
     * will not compile until each one gets a case. A lower multiplier means stronger resistance:
     * FIRE and EXPLOSION let through 35% of the damage, PROJECTILE 45%.
     */
    private static float counterMultiplier(CombatStyle style) {
        return switch (style) {
            case MELEE -> 0.55F;
            case PROJECTILE -> 0.45F;
            case FIRE, EXPLOSION -> 0.35F;
            case MAGIC -> 0.50F;
        };
    }

    /**
     * The sample item dropped in onDeath for the chosen trait.
     */
    private static Item sampleItem(CombatStyle style) {
        return switch (style) {
            case MELEE -> ModItems.CARAPACE_PLATE.get();
            case PROJECTILE -> ModItems.PHASE_MEMBRANE.get();
            case FIRE -> ModItems.CINDER_CORE.get();
            case EXPLOSION -> ModItems.NULLWEAVE_FIBER.get();
            case MAGIC -> ModItems.VITAL_TISSUE.get();
        };
    }

    /**
     * The particle type burst uses for each style.
     */
    private static ParticleOptions particle(CombatStyle style) {
        return switch (style) {
            case MELEE -> ParticleTypes.WAX_ON;
            case PROJECTILE -> ParticleTypes.PORTAL;
            case FIRE -> ParticleTypes.FLAME;
            case EXPLOSION -> ParticleTypes.REVERSE_PORTAL;
            case MAGIC -> ParticleTypes.HAPPY_VILLAGER;
        };
    }

    /**
     * Spawns count particles centred at 55% of the monster's height, spread by 45% of its width
     * sideways and 35% of its height vertically, at speed 0.02. The callers use 28 for a fresh
     * adaptation, 12 for an adapted spawn and 2 for the idle shimmer.
     */
    private static void burst(ServerLevel level, Monster monster, CombatStyle style, int count) {
        level.sendParticles(particle(style), monster.getX(), monster.getY() + monster.getBbHeight() * 0.55D, monster.getZ(),
                count, monster.getBbWidth() * 0.45D, monster.getBbHeight() * 0.35D, monster.getBbWidth() * 0.45D, 0.02D);
    }
}
