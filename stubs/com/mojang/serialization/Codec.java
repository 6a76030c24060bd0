// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package com.mojang.serialization;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;

/** Turns a value into a tag and back; the stand-in only encodes to compound tags. */
public record Codec<A>(Function<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) {
    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new Codec<>(b -> encoder.apply(from.apply(b)), tag -> to.apply(decoder.apply(tag)));
    }
}
