// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraftforge.event.entity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public record EntityJoinLevelEvent(Entity getEntity, Level getLevel) { }
