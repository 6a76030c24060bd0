// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.player;
public final class Abilities {
    public boolean instabuild;
}
