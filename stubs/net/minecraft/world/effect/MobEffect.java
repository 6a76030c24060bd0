// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.effect;
public record MobEffect(String id) {
    @Override public String toString() { return "minecraft:" + id; }
}
