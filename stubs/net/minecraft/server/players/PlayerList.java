// Stand-in for the host (Minecraft + Forge): plain, only what the mod calls.
package net.minecraft.server.players;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public void add(ServerPlayer player) { players.add(player); }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }
}
