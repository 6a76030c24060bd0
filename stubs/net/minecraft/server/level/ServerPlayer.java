// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server.level;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public void setGameMode(GameType mode) { gameMode = mode; getAbilities().instabuild = mode == GameType.CREATIVE; }
}
