/*
 * Keeps a hostile mob's adaptation state in its persistent NBT: a comma-separated trait list, a
 * tier, the mob's original max health and one exposure counter per style. adapt and makeApex write
 * the traits first and then call refreshStatsAndName. That method scales max health from the
 * remembered base, heals the mob, marks it persistent and sets glow and visual tags. It also
 * builds a custom name whose insertion encodes the primary style and tier for the client organ
 * layer. clear reverses these changes and restores the base health.
 */
package dev.prirofen.adaptivehostiles.adaptation;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;

public final class AdaptationData {
    /**
     * Holds enum constant names joined by commas, for example "MELEE,FIRE".
     */
    private static final String TRAITS = "adaptivehostiles_traits";
    private static final String TIER = "adaptivehostiles_tier";
    private static final String BASE_HEALTH = "adaptivehostiles_base_health";
    private static final String EXPOSURE = "adaptivehostiles_exposure_";

    public static Set<CombatStyle> traits(Monster mob) {
        EnumSet<CombatStyle> result = EnumSet.noneOf(CombatStyle.class);
        // A missing key reads as "" and gives an empty set, and an unknown name is skipped instead
        // of failing. The result is an EnumSet, so it iterates in declaration order, not in the
        // order traits were gained.
        String raw = mob.getPersistentData().getStringOr(TRAITS, "");
        if (!raw.isBlank()) {
            for (String value : raw.split(",")) {
                try {
                    result.add(CombatStyle.valueOf(value));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return result;
    }

    public static boolean has(Monster mob, CombatStyle style) {
        return traits(mob).contains(style);
    }

    public static boolean isAdapted(Monster mob) {
        return !traits(mob).isEmpty();
    }

    public static int tier(Monster mob) {
        // Negative stored values are clamped to 0.
        return Math.max(0, mob.getPersistentData().getIntOr(TIER, 0));
    }

    /**
     * Keys look like "adaptivehostiles_exposure_fire". Each call adds one and returns the new
     * count, and this method applies no threshold itself.
     */
    public static int addExposure(Monster mob, CombatStyle style) {
        String key = EXPOSURE + style.id();
        int next = mob.getPersistentData().getIntOr(key, 0) + 1;
        mob.getPersistentData().putInt(key, next);
        return next;
    }

    public static void adapt(Monster mob, CombatStyle style) {
        Set<CombatStyle> current = traits(mob);
        // A style the mob already has returns early, so there is no rewrite, no re-heal and no
        // renaming.
        if (!current.add(style)) return;
        writeTraits(mob, current);
        refreshStatsAndName(mob);
    }

    public static void makeApex(Monster mob) {
        writeTraits(mob, EnumSet.allOf(CombatStyle.class));
        mob.getPersistentData().putBoolean("adaptivehostiles_apex", true);
        refreshStatsAndName(mob);
    }

    public static void clear(Monster mob) {
        // Uses the recorded original health if present, and otherwise the current max, which is
        // correct for a mob that never adapted.
        double base = mob.getPersistentData().contains(BASE_HEALTH)
            ? mob.getPersistentData().getDoubleOr(BASE_HEALTH, mob.getMaxHealth())
            : mob.getMaxHealth();
        mob.getPersistentData().remove(TRAITS);
        mob.getPersistentData().remove(TIER);
        mob.getPersistentData().remove("adaptivehostiles_apex");
        for (CombatStyle style : CombatStyle.values()) mob.removeTag("adaptivehostiles_visual_" + style.id());
        for (CombatStyle style : CombatStyle.values()) mob.getPersistentData().remove(EXPOSURE + style.id());
        if (mob.getAttribute(Attributes.MAX_HEALTH) != null) mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(base);
        // Current health is capped to the restored maximum so it cannot exceed it.
        mob.setHealth(Math.min(mob.getHealth(), mob.getMaxHealth()));
        mob.setCustomName(null);
        mob.setGlowingTag(false);
    }

    /**
     * Returns one translated line per trait, in enum order, coloured with that style's colour.
     */
    public static List<Component> traitComponents(Monster mob) {
        List<Component> result = new ArrayList<>();
        for (CombatStyle style : traits(mob)) {
            result.add(Component.translatable("trait.adaptivehostiles." + style.traitId()).withStyle(style.color()));
        }
        return result;
    }

    private static void writeTraits(Monster mob, Set<CombatStyle> traits) {
        mob.getPersistentData().putString(TRAITS, String.join(",", traits.stream().map(Enum::name).toList()));
        // The tier equals the trait count, capped at 3. Two traits give tier 2, and apex with all
        // five gives tier 3.
        mob.getPersistentData().putInt(TIER, Math.min(3, traits.size()));
    }

    private static void refreshStatsAndName(Monster mob) {
        int tier = tier(mob);
        // The base is recorded only once, so later adaptations scale from the original health
        // instead of compounding.
        if (!mob.getPersistentData().contains(BASE_HEALTH)) {
            mob.getPersistentData().putDouble(BASE_HEALTH, mob.getAttributeBaseValue(Attributes.MAX_HEALTH));
        }
        double base = mob.getPersistentData().getDoubleOr(BASE_HEALTH, mob.getMaxHealth());
        // For example, base 20 at tier 2 gives 20 × 1.7 = 34 max health.
        if (mob.getAttribute(Attributes.MAX_HEALTH) != null) mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(base * (1.0 + 0.35 * tier));
        mob.setHealth(mob.getMaxHealth());
        mob.setPersistenceRequired();
        // Only tier 2 and above glow.
        mob.setGlowingTag(tier >= 2);
        // All visual tags are removed first so the ones added next match the current traits
        // exactly.
        for (CombatStyle style : CombatStyle.values()) mob.removeTag("adaptivehostiles_visual_" + style.id());
        for (CombatStyle style : traits(mob)) mob.addTag("adaptivehostiles_visual_" + style.id());
        // Both callers store at least one trait before this runs, so the iterator has an element.
        // Primary is the earliest style in declaration order. At tier 3 the name uses EXPLOSION's
        // colour whatever the primary is.
        CombatStyle primary = traits(mob).iterator().next();
        // The name's insertion carries "adaptivehostiles:<style>:<tier>" for the client-side organ layer.
        mob.setCustomName(Component.translatable("entity.adaptivehostiles.adapted_name",
            Component.translatable("tier.adaptivehostiles." + tier), mob.getType().getDescription()
        ).withStyle(style -> style.withColor(tier == 3 ? CombatStyle.EXPLOSION.color() : primary.color())
            .withInsertion("adaptivehostiles:" + primary.id() + ":" + tier)));
        mob.setCustomNameVisible(true);
    }

    private AdaptationData() {}
}
