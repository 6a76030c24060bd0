// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.damagesource;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** A kind of damage with its tags and the entity that caused it. */
public record DamageSource(DamageType type, Set<TagKey<DamageType>> tags, Entity getEntity) {
    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }
}
