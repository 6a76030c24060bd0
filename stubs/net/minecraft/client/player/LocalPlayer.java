// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.client.player;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, String name) { super(level, uuid, name); }
}
