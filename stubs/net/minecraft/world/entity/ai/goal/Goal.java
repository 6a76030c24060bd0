// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal;
public abstract class Goal {
    public void tick() { }
}
