/*
 * Lists the five damage categories a mob can adapt to. Each carries a trait id for translation
 * keys and a chat colour, and classify maps a damage source onto one of them.
 */
package dev.prirofen.adaptivehostiles.adaptation;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;

public enum CombatStyle {
    MELEE("carapace", ChatFormatting.GOLD),
    PROJECTILE("phase", ChatFormatting.LIGHT_PURPLE),
    FIRE("cinder", ChatFormatting.RED),
    EXPLOSION("nullweave", ChatFormatting.DARK_PURPLE),
    MAGIC("vitality", ChatFormatting.GREEN);

    private final String traitId;
    private final ChatFormatting color;

    CombatStyle(String traitId, ChatFormatting color) {
        this.traitId = traitId;
        this.color = color;
    }

    /**
     * This lower-case name is used in NBT keys, entity tags and the name insertion read by the
     * client.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String traitId() {
        return traitId;
    }

    public ChatFormatting color() {
        return color;
    }

    /**
     * Tags are checked in a fixed order, so a source in several tags gets the first match. A fire
     * projectile gives PROJECTILE, and a source matching none gives MELEE.
     */
    public static CombatStyle classify(DamageSource source) {
        if (source.is(DamageTypeTags.IS_PROJECTILE)) return PROJECTILE;
        if (source.is(DamageTypeTags.IS_FIRE)) return FIRE;
        if (source.is(DamageTypeTags.IS_EXPLOSION)) return EXPLOSION;
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return MAGIC;
        return MELEE;
    }

    /**
     * An unknown trait id falls back to MELEE instead of null.
     */
    public static CombatStyle byTrait(String traitId) {
        for (CombatStyle style : values()) if (style.traitId.equals(traitId)) return style;
        return MELEE;
    }
}
