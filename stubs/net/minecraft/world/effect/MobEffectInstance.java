// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.effect;
import net.minecraft.core.Holder;

public final class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    /**
     * ambient, visible and showIcon are ignored in this stub, while Minecraft keeps them to decide
     * the particles and icon shown.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /** Counts down one tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }
    @Override public String toString() { return effect.value() + " " + new String[] {"I", "II", "III", "IV", "V"}[Math.min(4, amplifier)] + " " + duration + "t"; }
}
