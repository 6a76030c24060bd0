// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.sounds;
import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) { return new SoundEvent(location); }
    @Override public String toString() { return location.toString(); }
}
