// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.level.block;
public record SoundType(String name) {
    public static final SoundType METAL = new SoundType("metal");
}
