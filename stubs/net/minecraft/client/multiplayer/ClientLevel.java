// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.multiplayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** The client's view of the integrated server's overworld. */
public record ClientLevel(ServerLevel server) {
    public Entity getEntity(int id) { return server.getEntity(id); }
}
